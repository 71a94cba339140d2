/*
 * Opens the email editing screen from the profile screen with plain startActivity, so no result
 * comes back to this activity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class EmailClickListener implements View.OnClickListener {
	
	private final ModifyInfoActivity activity;
	
	EmailClickListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ModifyEmailActivity.class);
		activity.startActivity(intent);
	}
}
