package cn.selrivo.android.activity;

import android.view.Gravity;
import android.view.View;

/**
 * Bottom button of the teacher screen and close button of its share sheet: a tap closes the share
 * sheet (photoPopup) while it is showing and opens it at the bottom of the window otherwise.
 */
class SharePopupClickListener implements View.OnClickListener {

	SharePopupClickListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.photoPopup.isShowing()) {
			activity.photoPopup.dismiss();
		} else {
			// The tapped button supplies the window token.
			activity.photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}

	final TeacherActivity activity;
}
