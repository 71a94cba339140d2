/*
 * Handler installed after a back press on the batch progress dialog. It dismisses that dialog and,
 * when what is 0, rebinds the hot-word list from msg.obj. Any other code is ignored.
 */
package cn.selrivo.android.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SearchBatchHandler extends Handler {

	final SearchProgressKeyListener owner;
	
	SearchBatchHandler(SearchProgressKeyListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.fragment.progressDialog.dismiss();
		switch (msg.what) {
			case 0: {
				owner.fragment.keywordList = (List) msg.obj;
				owner.fragment.bindHotWords(owner.fragment.context, owner.fragment.rootView, owner.fragment.keywordList);
				break;
			}
			default: break;
		}
	}
}
