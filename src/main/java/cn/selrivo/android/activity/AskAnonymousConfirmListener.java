/*
 * Positive-button handler of the anonymity confirmation dialog. It builds activity.questionRequest
 * from the trimmed question, the anonymous switch, the teacher id, the current user's id and the
 * current time. It then submits the question on a background thread and shows the progress dialog.
 * AskResultHandler later sets the id and type on this same object, so it must exist before the
 * thread starts.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.network.SubmitAssertThread;
import cn.selrivo.android.util.TimeUtil;

class AskAnonymousConfirmListener implements DialogInterface.OnClickListener {

	final AskQuestionActivity activity;
	
	AskAnonymousConfirmListener(AskQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int btnId) {
		activity.questionRequest = new TeacherComment();
		
		String question = activity.questionInput.getText().toString().trim();
		activity.questionRequest.setContent(question);
		boolean anonymous = activity.anonymousSwitch.isChecked();
		activity.questionRequest.setAnonymous(anonymous ? 1 : 0);
		// Integer.parseInt throws NumberFormatException when teacherId or the user id is not a
		// decimal integer string, and it does so before any thread starts.
		activity.questionRequest.setTeacherId(Integer.parseInt(activity.teacherId));
		activity.questionRequest.setUserId(Integer.parseInt(RingApplication.currentUser.getUserId()));
		activity.questionRequest.setTime(TimeUtil.getCurrentTime());

		// The last argument is the negated switch state, so an anonymous question passes false.
		new Thread(new SubmitAssertThread(activity, activity.handler, 2, Integer.parseInt(RingApplication.currentUser.getUserId()), Integer.parseInt(activity.teacherId), 0.0f, question, "", "", !anonymous)).start();
		activity.progressDialog.show();
	}

}
