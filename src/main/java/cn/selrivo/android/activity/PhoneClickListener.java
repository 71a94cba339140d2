/*
 * Opens the phone editing screen from the profile screen with plain startActivity, so no result is
 * returned here.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class PhoneClickListener implements View.OnClickListener {
	
	private final ModifyInfoActivity activity;
	
	PhoneClickListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ModifyPhoneActivity.class);
		activity.startActivity(intent);
	}
}
