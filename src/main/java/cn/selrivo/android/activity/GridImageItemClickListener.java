/*
 * Opens the full-size gallery at the tapped grid cell. It passes the teacher, the whole image list
 * and the tapped index, and waits for a result under request code 300.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class GridImageItemClickListener implements AdapterView.OnItemClickListener {
	final GridImagesThumbnailActivity activity;

	GridImageItemClickListener(GridImagesThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
		Intent intent = new Intent(activity, GalleryImagesActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("teacher", activity.teacher);
		bundle.putSerializable("images", (Serializable) activity.imageList);
		// The index points into the same images list sent above; for example, tapping the third
		// cell sends position 2.
		bundle.putInt("position", which);

		intent.putExtras(bundle);

		activity.startActivityForResult(intent, 300);
	}
}
