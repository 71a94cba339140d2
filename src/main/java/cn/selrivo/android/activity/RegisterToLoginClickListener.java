/*
 * Switches from registration to LoginActivity and finishes RegisterActivity, so pressing back on
 * the login screen does not return to the form.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class RegisterToLoginClickListener implements View.OnClickListener
{
	final RegisterActivity activity;
	
	RegisterToLoginClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
