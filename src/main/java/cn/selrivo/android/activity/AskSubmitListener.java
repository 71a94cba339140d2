/*
 * Submit-button handler of the question screen that takes one of three paths. Blank or
 * whitespace-only input shows a prompt toast. With the anonymous switch on, it shows a
 * confirmation dialog whose positive button is the activity's retryListener and whose negative
 * button is closeListener. Otherwise the question is built and sent right here.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.network.SubmitAssertThread;
import cn.selrivo.android.util.TimeUtil;

class AskSubmitListener implements View.OnClickListener {

	final AskQuestionActivity activity;
	
	AskSubmitListener(AskQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.questionInput.getText().toString().trim().length() < 1) {
			Toast.makeText(activity, "请输入问题", Toast.LENGTH_LONG).show();
		} else if (activity.anonymousSwitch.isChecked()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("确定要匿名吗？");
			builder.setPositiveButton("确定", activity.retryListener);
			builder.setNegativeButton("取消", activity.closeListener);
			builder.create().show();
		} else {
			// questionRequest is replaced before the thread starts because AskResultHandler writes
			// the server's id and type into this same object.
			activity.questionRequest = new TeacherComment();
			
			String question = activity.questionInput.getText().toString().trim();
			activity.questionRequest.setContent(question);
			// The switch is off in this branch, so anonymous is stored as 0 and the thread
			// receives true as its last argument.
			boolean anonymous = activity.anonymousSwitch.isChecked();
			activity.questionRequest.setAnonymous(anonymous ? 1 : 0);
			activity.questionRequest.setTeacherId(Integer.parseInt(activity.teacherId));
			activity.questionRequest.setUserId(Integer.parseInt(RingApplication.currentUser.getUserId()));
			activity.questionRequest.setTime(TimeUtil.getCurrentTime());
	
			// The progress dialog is shown after the thread starts; the result handler dismisses
			// it in every branch.
			new Thread(new SubmitAssertThread(activity, activity.handler, 2, Integer.parseInt(RingApplication.currentUser.getUserId()), Integer.parseInt(activity.teacherId), 0.0f, question, "", "", !anonymous)).start();
			activity.progressDialog.show();
		}
	}

}
