/*
 * Turns send-code results in Message.what into feedback on the registration screen. Codes -1 and
 * -2 show an error toast, cancel the countdown and restore the send button so the user can request
 * again. Code 1 only confirms sending and leaves the countdown running, and other codes are
 * ignored.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class SendCodeResultHandler extends Handler
{
	final RegisterActivity activity;
	
	SendCodeResultHandler(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			{
				Log.i("RegisterActivity", "验证码获取失败");
				Toast.makeText(activity, "验证码获取失败", Toast.LENGTH_SHORT).show();
				// CountDownTimer.cancel does not call onFinish, so the button's text and
				// clickability are restored here by hand.
				activity.countDownTimer.cancel();
				activity.sendCodeButton.setText("重新验证");
				activity.sendCodeButton.setClickable(true);
			}
			break;
		case -2:
			{
				Log.i("RegisterActivity", "该邮箱/手机号已经注册");
				Toast.makeText(activity, "该邮箱/手机号已经注册", Toast.LENGTH_SHORT).show();
				activity.countDownTimer.cancel();
				activity.sendCodeButton.setText("重新验证");
				activity.sendCodeButton.setClickable(true);
			}
			break;
		case 1:
			{
				Log.i("RegisterActivity", "验证码发送成功，请查收");
				Toast.makeText(activity, "验证码发送成功，请查收", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
