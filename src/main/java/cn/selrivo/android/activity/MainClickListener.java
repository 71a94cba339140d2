/*
 * Click handler on the login screen that opens MainActivity and finishes the login activity, so
 * back does not return to it.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class MainClickListener implements View.OnClickListener {
	final LoginActivity activity;

	MainClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
