/*
 * Switches MainActivity to tab 1 in response to messages. Code 412 always switches, code 411
 * switches only when obj is true, and any other code is ignored.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器
 */
class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch(msg.what){
		case 411:
			// obj must be a non-null Boolean; a null would make the unboxing throw
			// NullPointerException.
			boolean needToUpdate = (Boolean)msg.obj;
			if (needToUpdate) {
				activity.selectTab(1);
			}
			break;
		case 412:
			activity.selectTab(1);
			break;
		}
	}
}
