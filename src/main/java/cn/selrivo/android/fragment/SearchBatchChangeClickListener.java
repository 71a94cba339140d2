/*
 * Starts a LabelFetchThread for the current offset behind a progress dialog, and the fragment's
 * handler receives the result.
 */
package cn.selrivo.android.fragment;

import android.app.ProgressDialog;
import android.view.View;

import cn.selrivo.android.network.LabelFetchThread;

class SearchBatchChangeClickListener implements View.OnClickListener {

	final BottomNavSearchFragment fragment;
	
	SearchBatchChangeClickListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.progressDialog = ProgressDialog.show(fragment.context, "换一批", "正在更换，请稍候...");
		fragment.progressDialog.setOnKeyListener(fragment.keyListener );
		new Thread(new LabelFetchThread(fragment.context, fragment.handler , fragment.offset)).start();
		// The thread has already taken the old offset, so successive clicks fetch at 0, 9, 18.
		fragment.offset += 9;
	}

}
