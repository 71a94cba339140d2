/*
 * Passes each SMS SDK event to the activity's sendCodeHandler as a Message, with the event in
 * arg1, the result in arg2 and the data in obj, while what keeps its default of 0.
 */
package cn.selrivo.android.activity;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventForwarder extends EventHandler {

	final SmsEventBridge owner;

	SmsEventForwarder(SmsEventBridge bridge) {
		this.owner = bridge;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		Message msg = new Message();
		msg.arg1 = event;
		msg.arg2 = result;
		msg.obj = data;
		owner.activity.sendCodeHandler.sendMessage(msg);
	}
}
