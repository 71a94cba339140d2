/*
 * Runs the resend countdown, one step per timer tick: while seconds remain it posts them to the
 * activity's submitHandler as what 1 and then decrements them, and at zero it posts what 2 and
 * cancels the activity's task and timer.
 */
package cn.selrivo.android.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {

	final ModifyPhoneSendCodeListener owner;

	CountdownTask2(ModifyPhoneSendCodeListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		// From a start of 60, the ticks post 60 down to 1, and the 61st tick reaches this branch.
		if (owner.activity.countdownSeconds <= 0) {
			Message msg = new Message();
			msg.what = 2;
			owner.activity.submitHandler.sendMessage(msg);
			// Clearing the shared fields stops any further ticks, and cancelling the Timer also
			// ends its background thread.
			if (owner.activity.countdownTask != null) {
				owner.activity.countdownTask.cancel();
				owner.activity.countdownTask = null;
			}
			if (owner.activity.countdownTimer != null) {
				owner.activity.countdownTimer.cancel();
				owner.activity.countdownTimer.purge();
				owner.activity.countdownTimer = null;
			}
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = Integer.valueOf(owner.activity.countdownSeconds);
			owner.activity.submitHandler.sendMessage(msg);
			owner.activity.countdownSeconds--;
		}
	}
}
