/*
 * Message handler bound to the region-selection activity. Every message, null or not, is ignored,
 * because the switch holds only a default case that returns.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 选择学校的地域页面的消息处理Handler类
 *
 */
class SelectSchoolRegionHandler extends Handler {
	SelectSchoolRegionHandler(SelectSchoolRegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message != null) {
			switch (message.what) {
			default:
				return;
			}
		}
	}

	final SelectSchoolRegionActivity activity;

}
