/*
 * Sends a clear command (what 200, no payload) to the handler of the notification fragment on the
 * selected tab. selectedTab 0 targets userFragment, and any other value targets systemFragment;
 * the NotificationFilter listeners set selectedTab.
 */
package cn.selrivo.android.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;

class ClearNotificationsClickListener implements View.OnClickListener {

    final NotificationActivity activity;


    ClearNotificationsClickListener(NotificationActivity activity) {this.activity = activity;}


    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 200;
        msg.obj = null;
        if (activity.selectedTab == 0) {
            activity.userFragment.getHandler().sendMessage(msg);
        } else {
            activity.systemFragment.getHandler().sendMessage(msg);
        }
        Log.i("NotificationActivity", "发送清空命令");
    }

}
