/*
 * Closes the password screen without saving anything when cancel is tapped.
 */
package cn.selrivo.android.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	private final ModifyPasswordActivity activity;
	
	CancelClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
