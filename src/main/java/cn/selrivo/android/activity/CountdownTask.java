/*
 * Each scheduled run on a java.util.Timer thread counts activity.countdownSeconds down and posts
 * the value to submitEmailHandler instead of touching views. When the count reaches zero, it posts
 * the unlock message and cancels both itself and the timer. It nulls the activity's references so
 * a later countdown starts fresh. With countdownSeconds at 60 and a one-second period, the ticks
 * post 60, 59, ..., 1, and the 61st tick unlocks.
 */
package cn.selrivo.android.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时
 */
class CountdownTask extends TimerTask {

	final SendCodeClickListener listener;

	CountdownTask(final SendCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The <= test also catches a count that starts at zero or below, which unlocks on the
		// first tick.
		if (listener.activity.countdownSeconds <= 0) {// 倒计时结束
			Message msg = new Message();
			msg.what = 2;// 解锁
			listener.activity.submitEmailHandler.sendMessage(msg);
			// These fields may already be null, as VerifyCodeHandler clears them after a failed
			// send.
			if (listener.activity.countdownTask != null) {
				listener.activity.countdownTask.cancel();
				listener.activity.countdownTask = null;
			}
			if (listener.activity.countdownTimer != null) {
				listener.activity.countdownTimer.cancel();
				// purge drops cancelled tasks from the timer's queue before the reference is
				// released.
				listener.activity.countdownTimer.purge();
				listener.activity.countdownTimer = null;
			}
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = listener.activity.countdownSeconds;
			listener.activity.submitEmailHandler.sendMessage(msg);
			// The decrement comes after posting, so the shown value is the one just sent, and zero
			// is checked on the following tick.
			listener.activity.countdownSeconds--;
		}
	}
}
