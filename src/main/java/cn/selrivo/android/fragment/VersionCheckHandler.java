package cn.selrivo.android.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows version check results and offers an update dialog.
 */
class VersionCheckHandler
        extends Handler {
    final BottomNavHomeFragment fragment;

    VersionCheckHandler(BottomNavHomeFragment paramBottomNavHomeFragment) {
        this.fragment = paramBottomNavHomeFragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // 0 carries server JSON. 1 and every other code carry a message string shown as a toast.
        switch (paramMessage.what) {
            default:
                Context localContext3 = BottomNavHomeFragment.context;
                String str3 = (String) paramMessage.obj;
                Toast.makeText(localContext3, str3, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Context localContext2 = BottomNavHomeFragment.context;
                String str2 = (String) paramMessage.obj;
                Toast.makeText(localContext2, str2, Toast.LENGTH_SHORT).show();
                return;
            case 0:
                try {
                    // Expects "result" as the version and "content" as notes. A missing key throws
                    // JSONException, and no dialog is shown.
                    JSONObject localJSONObject = new JSONObject((String) paramMessage.obj);
                    String str4 = localJSONObject.getString("result");
                    Log.i("BottomNavHomeFragment", "no = " + str4);
                    // The version becomes the file name: a result of 1.6 appends "1.6.apk" to
                    // downloadUrl.
                    this.fragment.downloadUrl = (this.fragment.downloadUrl + str4 + ".apk");
                    Log.i("BottomNavHomeFragment", "最新版本为：" + this.fragment.downloadUrl);
                    String str6 = localJSONObject.getString("content");
                    Log.i("BottomNavHomeFragment", "content = " + str6);
                    // The dialog appears only when compareVersionsPadded ranks the server version
                    // above 1.5. Equal or lower versions show nothing.
                    if (RingApplication.compareVersionsPadded(str4, "1.5") > 0) {
                        AlertDialog.Builder localBuilder = new AlertDialog.Builder(BottomNavHomeFragment.context);
                        localBuilder.setTitle("书院APP有新版本啦");
                        localBuilder.setMessage(str6);
                        // courseListener handles the download button and downloadDialogListener
                        // handles the decline button.
                        localBuilder.setPositiveButton("下载更新", this.fragment.courseListener);
                        localBuilder.setNegativeButton("暂不更新", this.fragment.downloadDialogListener);
                        localBuilder.create().show();
                        return;
                    }
                } catch (JSONException localJSONException) {
                    localJSONException.printStackTrace();
                    return;
                }
                return;
        }
    }
}
