/*
 * For a logged-in user, a long press opens DeleteNotificationDialog for a result, passing the
 * pressed row's position under "position" with request code 100. A logged-out user only gets a
 * toast.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.DeleteNotificationDialog;

class UserNotificationItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final UserNotificationFragment fragment;

    UserNotificationItemLongClickListener(UserNotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("UserNotiFragment", "收到长按事件");
        Log.i("UserNotiFragment", "position = " + position);
        if (RingApplication.loggedIn) {
            Intent intent = new Intent(this.fragment.context, DeleteNotificationDialog.class);
            intent.putExtra("position", position);
            // Calling startActivityForResult on the fragment sends the result back to the
            // fragment, where request code 100 identifies this request.
            this.fragment.startActivityForResult(intent, 100);
        } else {
            Toast.makeText(this.fragment.context, "未登录不能上传", Toast.LENGTH_SHORT).show();
        }
        // Returns true, so the long press is consumed and no item click follows.
        return true;
    }
}
