/*
 * Closes the ModifyInfoActivity it was built with when the attached view is clicked, returning to
 * the previous screen.
 */
package cn.selrivo.android.activity;

import android.view.View;

class CloseInfoActivityListener implements View.OnClickListener {

	final ModifyInfoActivity activity;


	CloseInfoActivityListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
