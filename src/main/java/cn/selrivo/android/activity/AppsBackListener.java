/*
 * Click handler that leaves the apps screen by finishing AppsActivity.
 */
package cn.selrivo.android.activity;

import android.view.View;

class AppsBackListener implements View.OnClickListener {

	final AppsActivity activity;
	
	AppsBackListener(AppsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
