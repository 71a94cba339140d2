/*
 * Handles the male choice on ModifyInfoActivity. It swaps the two buttons' backgrounds, sets
 * isMale to true, detaches the male button's listener and gives the female button
 * femaleClickListener, so only the unselected button responds.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.R;

class SwitchTabOnListener implements View.OnClickListener {

	final ModifyInfoActivity activity;


	SwitchTabOnListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.maleButton.setBackgroundResource(R.drawable.male_chosen);
		activity.femaleButton.setBackgroundResource(R.drawable.female_normal);
		activity.maleButton.setOnClickListener(null);
		activity.femaleButton.setOnClickListener(activity.femaleClickListener);
		activity.isMale = true;
	}
}
