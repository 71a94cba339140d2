/*
 * Updates the share switch labels. Turning the switch on shows the "on" text and a warning that a
 * shared list cannot be set back to private; turning it off restores the "off" text and hides the
 * warning.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.CompoundButton;

import cn.selrivo.android.R;

class FollowListShareCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FollowListActivity activity;

    FollowListShareCheckListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.ratingText.setText(R.string.activity_add_follow_list_switch_on);
            this.activity.timeText.setText("如果设定列表为“共享”，将无法再设置为“私人”！");
            this.activity.timeText.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.ratingText.setText(R.string.activity_add_follow_list_switch_off);
        this.activity.timeText.setVisibility(View.GONE);
    }
}
