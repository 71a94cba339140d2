/*
 * Countdown that drives the send-code button. Each tick disables the button and shows the whole
 * seconds left, and the finish re-enables it with a resend label.
 */
package cn.selrivo.android.activity;

import android.os.CountDownTimer;

class ResendCodeTimer extends CountDownTimer
{
	final RegisterActivity activity;
	
	public ResendCodeTimer(RegisterActivity activity, long millisuntinFuture, long countDownInterval)
	{
		super(millisuntinFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish()
	{
		activity.sendCodeButton.setText("重新验证");
		activity.sendCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		activity.sendCodeButton.setClickable(false);
		// Integer division truncates, so 59999 ms left is shown as 59.
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}
}
