/*
 * Returns the untied flag from QQUserInfoActivity to its caller. The flag is put in a Bundle on
 * the activity's launch intent, that intent is set as an OK result, and the activity finishes.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class UntieAccountClickListener implements View.OnClickListener
{
	final QQUserInfoActivity activity;
	
	UntieAccountClickListener(QQUserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent mData = activity.getIntent();
		
		Bundle bundle = new Bundle();
		// The flag is read at click time, so it holds whatever value the activity set before the
		// button was pressed.
		bundle.putBoolean("untied", activity.untied);

		mData.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, mData);
		activity.finish();
		
	}
}
