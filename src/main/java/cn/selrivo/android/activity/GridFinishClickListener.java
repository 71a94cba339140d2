/*
 * Click handler that closes the image grid activity without setting any result.
 */
package cn.selrivo.android.activity;

import android.view.View;

class GridFinishClickListener implements View.OnClickListener {
	final GridImagesThumbnailActivity activity;

	GridFinishClickListener(GridImagesThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
