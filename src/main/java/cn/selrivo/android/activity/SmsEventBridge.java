/*
 * On any SMS SDK event, replaces the activity's smsEventHandler with a new SmsEventForwarder bound
 * to this bridge; the event values are not used.
 */
package cn.selrivo.android.activity;

import cn.smssdk.EventHandler;

class SmsEventBridge extends EventHandler {

	final ModifyPhoneActivity activity;

	SmsEventBridge(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		activity.smsEventHandler = new SmsEventForwarder(this);
	}
}
