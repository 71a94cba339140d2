package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FollowListCollectHandler extends Handler {
    final FollowListActivity activity;

    FollowListCollectHandler(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Status 0 shows the edit button and 1 shows the remove button. Any other value
                // shows neither, and the menu button stays hidden.
                int status = ((Integer) msg.obj).intValue();
                this.activity.menuButton.setVisibility(8);
                if (status == 0) {
                    this.activity.editButton.setVisibility(0);
                    return;
                } else if (status == 1) {
                    this.activity.removeButton.setVisibility(0);
                    return;
                } else {
                    return;
                }
            // On failure both buttons are hidden, and the menu button, hidden during the check,
            // shows again.
            case 1:
                this.activity.removeButton.setVisibility(8);
                this.activity.editButton.setVisibility(8);
                this.activity.menuButton.setVisibility(0);
                Toast.makeText(this.activity, (String) msg.obj, 0).show();
                return;
            default:
                this.activity.removeButton.setVisibility(8);
                this.activity.editButton.setVisibility(8);
                this.activity.menuButton.setVisibility(0);
                Toast.makeText(this.activity, "获取列表收藏信息失败", 0).show();
                return;
        }
    }
}
