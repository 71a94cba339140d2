/*
 * Click listener that closes the RegisterActivity it was built with by calling finish.
 */
package cn.selrivo.android.activity;

import android.view.View;

class RegisterCloseClickListener implements View.OnClickListener
{
	final RegisterActivity activity;
	
	RegisterCloseClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
