package cn.selrivo.android.service;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Stores the three counts from the response in the service's preferences.
 */
class NotificationNumberHandler extends AsyncHttpResponseHandler {
    final NotificationPollThread pollThread;

    NotificationNumberHandler(NotificationPollThread pollThread) {
        this.pollThread = pollThread;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // On failure the stored counts keep their previous values.
        Log.i("GetNotificationNumberService", "数据请求失败");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Log.i("GetNotificationNumberService", "数据请求成功");
        try {
            JSONObject object = new JSONObject(content);
            // All three keys must be ints. A missing one throws before any commit, so no stored
            // count changes.
            int num1 = object.getInt("num_noti");
            int num2 = object.getInt("num_comm");
            int num3 = object.getInt("num_list");
            Log.i("GetNotificationNumberService", "数目为"
                    + num1);
            // Mapping: num_noti goes to new_notifi_num, num_comm to my_comment_num, num_list to
            // my_list_num. Each is committed separately.
            pollThread.service.preferences.edit()
                    .putInt("new_notifi_num", num1).commit();
            pollThread.service.preferences.edit()
                    .putInt("my_comment_num", num2).commit();
            pollThread.service.preferences.edit().putInt("my_list_num", num3)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
