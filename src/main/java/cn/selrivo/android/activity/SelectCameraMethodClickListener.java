/*
 * Reports the camera choice from SelectImageMethodDialog. It adds methodType to the dialog's own
 * launch intent, returns that intent as an OK result and closes the dialog.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectCameraMethodClickListener implements View.OnClickListener
{
	final SelectImageMethodDialog dialog;
	
	SelectCameraMethodClickListener(SelectImageMethodDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		Intent mData = dialog.getIntent();
		// methodType 2 reports the camera choice; the gallery listener uses 1.
		mData.putExtra("methodType", 2);
		dialog.setResult(Activity.RESULT_OK, mData);
		dialog.finish();
	}
}
