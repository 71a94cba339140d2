/*
 * Handles the password-change reply. It first restores the submit listener removed on submission,
 * then on code 0 confirms and closes the screen, and on code 1 shows the error string in the hint.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PasswordChangeHandler extends Handler {

	private final ModifyPasswordActivity activity;
	
	PasswordChangeHandler(ModifyPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.submitButton.setOnClickListener(activity.submitClickListener);
		switch(msg.what) {
		case 0:
			activity.hintText.setText("操作成功");
			activity.hintText.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 1:
			activity.hintText.setText((String)msg.obj);
			activity.hintText.setVisibility(View.VISIBLE);
			break;
		}
	}
}
