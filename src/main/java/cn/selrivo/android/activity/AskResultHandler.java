/*
 * Main-thread handler for the question submission result. Code 121 carries the new id, which is
 * stored with type 2 on questionRequest and returned under teacherAssert with RESULT_OK. Code 122
 * toasts msg.obj and finishes with result code 128, and any other code toasts an unknown-error
 * text and keeps the screen open. Each branch dismisses the progress dialog only if it is showing.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AskResultHandler extends Handler {

	final AskQuestionActivity activity;
	
	AskResultHandler(AskQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 121:
			Toast.makeText(activity, "提问成功", Toast.LENGTH_SHORT).show();
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// The activity's own launch intent is reused as the result, so the caller gets its
			// original extras plus teacherAssert.
			Intent intent = activity.getIntent();
			Bundle extras = new Bundle();
			// msg.obj is turned into text before parsing, so any object whose text is a decimal
			// integer works; other text throws NumberFormatException.
			int assertId = Integer.parseInt(msg.obj.toString());
			activity.questionRequest.setId(assertId);
			activity.questionRequest.setType(2);
			extras.putSerializable("teacherAssert", activity.questionRequest);
			intent.putExtras(extras);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case 122:
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			intent = activity.getIntent();
			activity.setResult(128, intent);
			activity.finish();
			break;
		default:
			Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
	}

}
