package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

/**
 * Leaves list edit mode without saving: it hides the edit panels, shows the member row and
 * description again and resets the add button's background. Text typed into the edit fields is
 * kept but not applied.
 */
class FollowListCancelEditListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListCancelEditListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareLayout.setVisibility(View.GONE);
        this.activity.detailLayout.setVisibility(View.GONE);
        this.activity.memberRow.setVisibility(View.VISIBLE);
        this.activity.descriptionText.setVisibility(View.VISIBLE);
        this.activity.addButton.setBackgroundResource(R.drawable.button_normal_bg);
    }
}
