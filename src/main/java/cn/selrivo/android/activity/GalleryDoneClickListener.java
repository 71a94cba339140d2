/*
 * Done button on the image gallery. It puts the activity's image list under key "images" in the
 * intent that started the gallery and returns it with RESULT_OK.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class GalleryDoneClickListener implements View.OnClickListener {
	final GalleryImagesActivity activity;

	GalleryDoneClickListener(GalleryImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.getIntent();

		Bundle bundle = new Bundle();
		// The cast requires imageList's runtime type to be Serializable, or it throws
		// ClassCastException.
		bundle.putSerializable("images", (Serializable) activity.imageList);
		intent.putExtras(bundle);

		activity.setResult(Activity.RESULT_OK, intent);

		// 结束本页
		activity.finish();
	}
}
