/*
 * SMSSDK event handler that, on every event, stores a new SmsEventForwarder2 in the activity's
 * smsEventHandler field, replacing any earlier one.
 */
package cn.selrivo.android.activity;

import cn.smssdk.EventHandler;

class SmsEventRegistrar extends EventHandler
{
	final RegisterActivity activity;
	
	SmsEventRegistrar(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterEvent(int event, int result, Object data)
	{
		activity.smsEventHandler = new SmsEventForwarder2(this);
	}
}
