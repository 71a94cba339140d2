/*
 * Handles the female choice on ModifyInfoActivity. It swaps the two buttons' backgrounds, sets
 * isMale to false, detaches the female button's listener and gives the male button
 * maleClickListener. Only the unselected button then responds, so repeated taps cannot re-run
 * this.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class SwitchTabOffListener implements View.OnClickListener {

	final ModifyInfoActivity activity;

	SwitchTabOffListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.femaleButton.setBackgroundResource(R.drawable.male_chosen);
		activity.maleButton.setBackgroundResource(R.drawable.female_normal);
		activity.femaleButton.setOnClickListener(null);
		activity.maleButton.setOnClickListener(activity.maleClickListener);
		activity.isMale = false;
	}
}
