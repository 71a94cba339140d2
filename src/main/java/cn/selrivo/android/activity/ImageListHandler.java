/*
 * Handles the result of loading a teacher's images into the grid. Message what 0 carries a list
 * that is appended and redrawn, or shows the empty state when the list is null or empty. Message
 * what 1 carries an error text shown with the bottom bar. Other codes are ignored.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class ImageListHandler extends Handler {
	final GridImagesThumbnailActivity activity;

	ImageListHandler(GridImagesThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List images;
		switch (msg.what) {
		case 0:
			// The bar is hidden first and shown again only on the empty path below.
			activity.bottomBar.setVisibility(View.GONE);

			images = (List) msg.obj;

			if (images == null || images.size() == 0) {
				activity.bottomBar.setVisibility(View.VISIBLE);
				activity.emptyText.setText("暂无任何图片");
				activity.emptyText.setVisibility(View.VISIBLE);
				activity.addButton.setVisibility(View.VISIBLE);

			} else {
				activity.bottomBar.setVisibility(View.GONE);

				activity.imageList.addAll(images);

				// After a reload, the grid jumps to the last index of the combined list; with 5
				// images that is position 4.
				if (activity.reloading)
					activity.gridView.setSelection(activity.imageList.size() - 1);

				activity.reloadImages();
			}

			break;

		case 1:
			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.emptyText.setText((String) msg.obj);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.addButton.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}
}
