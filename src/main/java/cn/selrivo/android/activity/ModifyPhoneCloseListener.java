/*
 * Closes the phone-change screen when the view it is set on is clicked.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ModifyPhoneCloseListener implements View.OnClickListener {

	final ModifyPhoneActivity activity;

	ModifyPhoneCloseListener(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
