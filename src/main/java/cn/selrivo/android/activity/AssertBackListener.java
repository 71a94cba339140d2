/*
 * Back-button handler of the teacher review screen. It finishes at once when nothing has been
 * entered, and otherwise asks whether to discard through the activity's backPositiveListener and
 * backNegativeListener.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class AssertBackListener implements View.OnClickListener {

	final AssertTeacherActivity activity;
	
	AssertBackListener(AssertTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String text = activity.commentEdit.getText().toString().trim();
		boolean anonymous = activity.anonymousSwitch.isChecked();
		float rate = activity.ratingBar.getRating();
		
		// Nothing entered means the trimmed comment is empty, the rating is 0, anonymous is off,
		// and tagStr and relation are each null or empty. Any one of these set, such as a rating
		// alone, brings up the dialog.
		if ("".equals(text) && rate == 0 && !anonymous && (activity.tagStr == null || "".equals(activity.tagStr)) && (activity.relation == null || "".equals(activity.relation))) {
			Intent intent = new Intent();
			activity.finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("放弃编辑？");
			builder.setPositiveButton("确定", activity.backPositiveListener);
			builder.setNegativeButton("取消", activity.backNegativeListener);
			builder.create().show();
		}
	}

}
