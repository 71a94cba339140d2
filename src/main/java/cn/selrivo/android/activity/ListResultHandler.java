/*
 * Handler that dismisses the activity's progress dialog for every message, reaching the activity
 * through its ProgressKeyListener owner. On code 0 it stores msg.obj as historyList and passes it
 * to addHotKeywords; other codes do nothing more.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ListResultHandler extends Handler {

	final ProgressKeyListener owner;
	
	ListResultHandler(ProgressKeyListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.activity.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			owner.activity.historyList = (List) msg.obj;
			owner.activity.addHotKeywords(owner.activity, owner.activity.historyList);
			break;
		default:
			break;
		}
	}

}
