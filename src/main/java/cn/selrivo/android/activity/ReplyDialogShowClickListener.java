/*
 * Fills the popup's two labels with the comment's up-vote and down-vote counts, then shows the
 * popup.
 */
package cn.selrivo.android.activity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import cn.selrivo.android.R;

class ReplyDialogShowClickListener implements OnClickListener {

	final TeacherAssertDetailActivity activity;

	ReplyDialogShowClickListener(
			TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupLabelOne.setText("" + activity.assertItem.getUpCount());
		activity.popupLabelTwo.setText("" + activity.assertItem.getDownCount());
		// The popup may not exist yet. The labels are updated either way, but nothing is shown
		// when the popup is null. When it exists, it is centred in the window that holds
		// btn_store.
		if (activity.popup != null) {
			activity.popup.showAtLocation(
					(View) activity.findViewById(R.id.btn_store), Gravity.CENTER, 0, 0);
		}
	}

}
