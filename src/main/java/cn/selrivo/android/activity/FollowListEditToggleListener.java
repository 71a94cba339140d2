/*
 * Toggles the follow list's edit mode. On entry it fills the edit fields from the list and sets up
 * the share switch according to the list's permission; on exit it restores the normal view.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class FollowListEditToggleListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListEditToggleListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Visibility 8 is View.GONE, so a hidden shareLayout means edit mode is off and this click
        // enters it.
        if (this.activity.shareLayout.getVisibility() == 8) {
            // searchEdit holds the intro and commentEdit the name, the same pairing the save
            // listener reads back.
            this.activity.searchEdit.setText(this.activity.followList.getIntro());
            this.activity.commentEdit.setText(this.activity.followList.getName());
            this.activity.memberRow.setVisibility(View.GONE);
            this.activity.descriptionText.setVisibility(View.GONE);
            this.activity.shareLayout.setVisibility(View.VISIBLE);
            this.activity.detailLayout.setVisibility(View.VISIBLE);
            this.activity.addButton.setBackgroundResource(R.drawable.button_editing_bg);
            // Permission 0: the switch starts unchecked with the "off" label and can still be
            // turned on.
            if (this.activity.followList.getPermission() == 0) {
                this.activity.commentRow.setVisibility(View.VISIBLE);
                this.activity.ratingText.setText(R.string.activity_add_follow_list_switch_off);
                this.activity.notifySwitch.setChecked(false);
                return;
            } else if (this.activity.followList.getPermission() == 1) {
                this.activity.notifySwitch.setChecked(true);
                this.activity.notifySwitch.setVisibility(View.INVISIBLE);
                this.activity.timeText.setVisibility(View.GONE);
                this.activity.commentRow.setVisibility(View.VISIBLE);
                this.activity.ratingText.setText("共享（共享列表不能修改为私人列表）");
                this.activity.ratingText.setVisibility(View.VISIBLE);
                return;
            } else {
                this.activity.commentRow.setVisibility(View.GONE);
                return;
            }
        }
        // Leaving edit mode works like FollowListCancelEditListener, so edited text is not saved.
        this.activity.shareLayout.setVisibility(View.GONE);
        this.activity.detailLayout.setVisibility(View.GONE);
        this.activity.memberRow.setVisibility(View.VISIBLE);
        this.activity.descriptionText.setVisibility(View.VISIBLE);
        this.activity.addButton.setBackgroundResource(R.drawable.button_normal_bg);
    }
}
