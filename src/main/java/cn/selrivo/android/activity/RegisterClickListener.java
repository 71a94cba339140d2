/*
 * Click handler on the login screen that opens the registration screen and finishes the login
 * activity, so back does not return to it.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
