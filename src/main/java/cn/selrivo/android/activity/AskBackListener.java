/*
 * Back-button handler of the question screen. Empty input finishes the screen at once, and any
 * other text opens a discard dialog whose buttons are the activity's confirmListener and
 * cancelListener.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

class AskBackListener implements View.OnClickListener {

	final AskQuestionActivity activity;
	
	AskBackListener(AskQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// The check uses the untrimmed text, so input made only of spaces still asks for
		// confirmation.
		if ("".equals(activity.questionInput.getText().toString())) {
			activity.finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("放弃编辑？");
			builder.setPositiveButton("确定", activity.confirmListener);
			builder.setNegativeButton("取消", activity.cancelListener);
			builder.create().show();
		}
	}

}
