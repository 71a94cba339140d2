package cn.selrivo.android.activity;

import android.widget.CompoundButton;

class AddFollowListPrivacyListener implements CompoundButton.OnCheckedChangeListener {
    final AddFollowListActivity activity;

    AddFollowListPrivacyListener(AddFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the same two string resources as FollowListShareCheckListener: the first when
        // checked, the second when not.
        if (isChecked) {
            this.activity.titleView.setText(2131492883);
        } else {
            this.activity.titleView.setText(2131492882);
        }
    }
}
