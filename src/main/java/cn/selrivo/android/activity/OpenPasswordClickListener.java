/*
 * Opens ModifyPasswordActivity from ModifyInfoActivity with plain startActivity, so no result
 * comes back to the caller.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class OpenPasswordClickListener implements View.OnClickListener {

	final ModifyInfoActivity activity;

	OpenPasswordClickListener(final ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,
				ModifyPasswordActivity.class);
		activity.startActivity(intent);
	}
}
