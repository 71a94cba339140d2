/*
 * Closes the ModifyEmailActivity it was built with when the attached view is clicked, returning to
 * the previous screen.
 */
package cn.selrivo.android.activity;

import android.view.View;

class CloseEmailActivityListener implements View.OnClickListener {

	final ModifyEmailActivity activity;

	CloseEmailActivityListener(final ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
