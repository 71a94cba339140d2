/*
 * Turns report replies into toasts: what 0 carries an Integer status, and what 1 carries a String
 * message shown as is.
 */
package cn.selrivo.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Built in the adapter's constructor, so it handles messages on the looper of that thread.
 */
class ReportResultHandler extends Handler {
	final TeacherAssertAdapter adapter;

	ReportResultHandler(TeacherAssertAdapter adapter){
		this.adapter=adapter;
	}

		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case 0:
					// Status -1 means failure, 1 means accepted, 0 means already reported; any
					// other status shows nothing.
					switch ((Integer) msg.obj) {
					case -1:
						Toast.makeText(adapter.context, "举报失败了，请稍后重试", Toast.LENGTH_SHORT)
								.show();
						break;
					case 1:
						Toast.makeText(adapter.context, "举报成功，我们将会尽快审理，请耐心等待结果，谢谢您的支持与合作",
								Toast.LENGTH_SHORT).show();
						break;
					case 0:
						Toast.makeText(adapter.context, "您已经举报过了，谢谢", Toast.LENGTH_SHORT)
								.show();
						break;
					}
					break;
				case 1:
					Toast.makeText(adapter.context, (String) msg.obj, Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		}

	
}
