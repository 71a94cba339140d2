/*
 * Handles the reply to an email change. It first gives getCodeButton back its getCodeListener,
 * which ModifyEmailSubmitListener removes while the request runs. Message 0 confirms success and
 * closes the activity; message 1 shows the error text carried in obj.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 修改邮箱的消息处理器
 */
class EmailChangeHandler extends Handler {

	final ModifyEmailActivity activity;

	EmailChangeHandler(final ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs for every message, including codes other than 0 and 1, so the button is
		// re-enabled on any reply.
		activity.getCodeButton.setOnClickListener(activity.getCodeListener);
		switch (msg.what) {
			case 0:// 修改成功
				activity.countdownText.setVisibility(View.GONE);
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 1:// 修改失败
				// obj must be a String here, or the cast throws ClassCastException.
				activity.countdownText.setText((String)msg.obj);
				activity.countdownText.setVisibility(View.VISIBLE);
				break;
		}
	}
}
