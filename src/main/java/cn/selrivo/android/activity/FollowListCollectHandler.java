/*
 * Sets the follow list's action buttons from the result of a check on whether the user has
 * collected the list.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class FollowListCollectHandler extends Handler {
    final FollowListActivity activity;

    FollowListCollectHandler(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 0 carries an Integer status in msg.obj. Status 0 shows editButton and 1 shows
        // removeButton; any other value changes neither, while menuButton is hidden in every case.
        switch (msg.what) {
            case 0:
                int status = ((Integer) msg.obj).intValue();
                this.activity.menuButton.setVisibility(View.GONE);
                if (status == 0) {
                    this.activity.editButton.setVisibility(View.VISIBLE);
                    return;
                } else if (status == 1) {
                    this.activity.removeButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            // Code 1 shows the text in msg.obj. Both it and any other code hide the two action
            // buttons and show menuButton again, the button FollowListReloadListener hides before
            // it reruns the check.
            case 1:
                this.activity.removeButton.setVisibility(View.GONE);
                this.activity.editButton.setVisibility(View.GONE);
                this.activity.menuButton.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
            default:
                this.activity.removeButton.setVisibility(View.GONE);
                this.activity.editButton.setVisibility(View.GONE);
                this.activity.menuButton.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity, "获取列表收藏信息失败", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
