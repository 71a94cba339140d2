/*
 * Upload button on the image grid. Logged-in users get the image-source picker, started for a
 * result under request code 101; guests see a toast instead.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

class UploadClickListener implements View.OnClickListener {
	final GridImagesThumbnailActivity activity;

	UploadClickListener(GridImagesThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(activity, SelectImageMethodDialog.class);
			activity.startActivityForResult(intent, 101);
		} else {
			Toast.makeText(activity, "未登录不能上传", Toast.LENGTH_SHORT).show();
		}
	}
}
