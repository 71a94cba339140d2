/*
 * Provides a feedback form with one edit box and two buttons whose clicks go to helper listener
 * objects built with this activity. A handler and a dialog key listener of the same kind are also
 * created with this activity.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.selrivo.android.R;

public class FeedbackActivity extends Activity {
	private Button confirmButton, cancelButton;
	private View.OnClickListener confirmListener = new FeedbackCloseListener(this),
			cancelListener = new FeedbackSubmitListener(this);
	EditText feedbackEdit;
	String feedbackText = "";
	ProgressDialog loadingDialog;
	Handler handler;
	private void initHandler() {
		handler=new FeedbackResultHandler(this);
	}
	
	DialogInterface.OnKeyListener keyListener = new FeedbackKeyListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		confirmButton = (Button) findViewById(R.id.back);
		cancelButton = (Button) findViewById(R.id.cancel);
		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
		confirmButton.setOnClickListener(confirmListener);
		cancelButton.setOnClickListener(cancelListener);
		// The handler is created last, after the views and button listeners are in place.
		initHandler();
	}
}
