/*
 * Opens SelectSchoolRegionActivity from ModifyInfoActivity for a result, under request code 600,
 * which is distinct from the 601 and 602 used by other launches from that activity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class OpenSchoolRegionClickListener implements View.OnClickListener {

	final ModifyInfoActivity activity;

	OpenSchoolRegionClickListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,
				SelectSchoolRegionActivity.class);
		activity.startActivityForResult(intent,
				600);
	}
}
