/*
 * Applies notification results to the UserNotificationFragment. What 1 shows an error text with a
 * refresh button, 200 empties the list, 202 hides the status widgets, and 201 merges a List of
 * Notification2 into the list. Any other value only logs when debug is set. For 201 it hands each
 * received id to a NotifyThread, may advance last_user_nid in preferences, and calls reloadList,
 * or shows a no-new-messages state when nothing is held or received.
 */
package cn.selrivo.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.model.Notification2;
import cn.selrivo.android.network.NotifyThread;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserNotificationHandler extends Handler {
    final UserNotificationFragment fragment;

    UserNotificationHandler(UserNotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int newCount = 0;
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.fragment.statusText.setText((String) msg.obj);
                this.fragment.statusText.setVisibility(View.VISIBLE);
                this.fragment.refreshButton.setVisibility(View.VISIBLE);
                this.fragment.statusLayout.setVisibility(View.VISIBLE);
                this.fragment.progressBar.setVisibility(View.GONE);
                return;
            default:
                if (UserNotificationFragment.debug)
                    Log.i("UserNotiFragment", "没有新的消息");
                return;
            case 200:
                if (UserNotificationFragment.debug)
                    Log.i("UserNotiFragment", "收到清空命令");
                this.fragment.statusLayout.setVisibility(View.GONE);
                // removeAll with the list itself clears it. The checks skip that when there is
                // nothing to clear, and reloadList runs either way.
                if ((this.fragment.notifications != null) && (this.fragment.notifications.size() > 0))
                    this.fragment.notifications.removeAll(this.fragment.notifications);
                this.fragment.reloadList();
                return;
            case 202:
                this.fragment.statusText.setVisibility(View.GONE);
                this.fragment.refreshButton.setVisibility(View.GONE);
                this.fragment.statusLayout.setVisibility(View.GONE);
                this.fragment.progressBar.setVisibility(View.GONE);
                return;
            // 201 has no body, so it falls out of the switch into the merge below. Every other
            // case returns inside the switch.
            case 201:

        }
        if (UserNotificationFragment.debug)
            Log.i("UserNotiFragment", "收到msg——通知消息");
        this.fragment.statusLayout.setVisibility(View.GONE);
        // msg.obj must be a List of Notification2, since received.size() is read without a null
        // check.
        List<Notification2> received = (List<Notification2>) msg.obj;
        // Reversing before and after appending puts new items at the front. For example, [2,1]
        // plus [3,4] gives [4,3,2,1]. With nothing new the order is left as it is.
        if (this.fragment.notifications != null && received.size() > 0)
            Collections.reverse(this.fragment.notifications);
        // idArray collects one {"n_id": id} object per received item, in received order, and the
        // finished array goes to NotifyThread.
        JSONArray idArray = new JSONArray();
        int count = received.size();
        if (count > 0) {
            int index = 0;
            while (true) {
                if (index >= count) {
                    if (UserNotificationFragment.debug)
                        Log.i("UserNotiFragment", "向服务器发送反馈");
                    new Thread(new NotifyThread(this.fragment.context, this.fragment.handler, idArray)).start();
                    if (UserNotificationFragment.debug)
                        Log.i("UserNotiFragment", "刷新数据...");
                    if (this.fragment.notifications != null)
                        Collections.reverse(this.fragment.notifications);
                    this.fragment.reloadList();
                    return;
                }
                // notifications must be non-null when items arrive, because this add has no null
                // check.
                this.fragment.notifications.add(received.get(index));
                JSONObject idObject = new JSONObject();
                try {
                    int id = received.get(index).getId();
                    idObject.put("n_id", id);
                    idArray.put(idObject);
                    // Only the last received item is compared. With last_user_nid 6 and ids [5,
                    // 7], 7 is stored. With ids [7, 5], nothing changes, because 5 is not above 6.
                    if ((index == count - 1) && (id > this.fragment.preferences.getInt("last_user_nid", 0))) {
                        // commit writes the preference synchronously on this thread before the
                        // loop goes on.
                        this.fragment.preferences.edit().putInt("last_user_nid", id).commit();
                        Log.i("UserNotiFragment", "更新preference中的last_nid为" + id);
                    }
                    // newCount stays 0, so new_notifi_num is written as 0 once per item.
                    this.fragment.preferences.edit().putInt("new_notifi_num", newCount).commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                index++;
            }
        } else {
            // Here count is 0, so this returns whenever notifications already holds items. The
            // empty-state text and refresh button appear only when notifications is null or empty.
            if ((count != 0) || (this.fragment.notifications != null && this.fragment.notifications.size() != 0))
                return;
            this.fragment.statusText.setText("暂时没有新消息");
            this.fragment.statusText.setVisibility(View.VISIBLE);
            this.fragment.refreshButton.setVisibility(View.VISIBLE);
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.statusLayout.setVisibility(View.VISIBLE);
        }
    }
}
