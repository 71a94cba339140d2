/*
 * Mirrors the privacy switch into the activity's titleView: while the switch is checked it shows
 * the "on" string resource, otherwise the "off" one, so the label follows every toggle.
 */
package cn.selrivo.android.activity;

import android.widget.CompoundButton;

import cn.selrivo.android.R;

class AddFollowListPrivacyListener implements CompoundButton.OnCheckedChangeListener {
    final AddFollowListActivity activity;

    AddFollowListPrivacyListener(AddFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.titleView.setText(R.string.activity_add_follow_list_switch_on);
        } else {
            this.activity.titleView.setText(R.string.activity_add_follow_list_switch_off);
        }
    }
}
