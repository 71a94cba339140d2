package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class FollowListCancelEditListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListCancelEditListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same view state as closing through the edit toggle. Unsaved text is overwritten when
        // editing reopens.
        this.activity.shareLayout.setVisibility(8);
        this.activity.detailLayout.setVisibility(8);
        this.activity.memberRow.setVisibility(0);
        this.activity.descriptionText.setVisibility(0);
        this.activity.addButton.setBackgroundResource(R.drawable.button_normal_bg);
    }
}
