/*
 * Receives label-fetch results and always dismisses the progress dialog first. What 0 rebinds hot
 * words from the list in msg.obj, and what 1 shows a String from msg.obj as a short toast.
 */
package cn.selrivo.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

class SearchResultHandler extends Handler {

	final BottomNavSearchFragment fragment;
	
	SearchResultHandler(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.progressDialog.dismiss();
		switch (msg.what) {
			case 0: {
				fragment.keywordList = (List) msg.obj;
				fragment.bindHotWords(fragment.context, fragment.rootView, fragment.keywordList);
				break;
			}
			case 1:
				Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default: break;
		}
	}
}
