/*
 * SMSSDK event handler that copies each event's two integers and data object into a new Message.
 * It sends that message to the activity's registerHandler, reached through the SmsEventRegistrar
 * it was given.
 */
package cn.selrivo.android.activity;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventForwarder2 extends EventHandler
{
	final SmsEventRegistrar parent;
	
	SmsEventForwarder2(SmsEventRegistrar parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void afterEvent(int arg1, int arg2, Object obj)
	{
		Message msg = new Message();
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		parent.activity.registerHandler.sendMessage(msg);
	}
}
