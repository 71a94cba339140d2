/*
 * Opens SelectMajorActivity from ModifyInfoActivity for a result, under request code 601, which is
 * distinct from the 600 and 602 used by other launches from that activity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class OpenMajorClickListener implements View.OnClickListener {

	final ModifyInfoActivity activity;

	OpenMajorClickListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent2 = new Intent(activity,
				SelectMajorActivity.class);
		activity.startActivityForResult(intent2,
				601);
	}
}
