package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectGalleryMethodClickListener implements View.OnClickListener
{
	final SelectImageMethodDialog dialog;
	
	SelectGalleryMethodClickListener(SelectImageMethodDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		Intent mData = dialog.getIntent();
		// methodType 1 reports the gallery choice; the caller reads it from the OK result.
		mData.putExtra("methodType", 1);
		dialog.setResult(Activity.RESULT_OK, mData);
		dialog.finish();
	}
}
