/*
 * Key listener on the batch-fetch progress dialog. On back key-down it dismisses the dialog and
 * replaces the fragment's handler with a new SearchBatchHandler.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchProgressKeyListener implements DialogInterface.OnKeyListener {

	final BottomNavSearchFragment fragment;
	
	SearchProgressKeyListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				fragment.progressDialog.dismiss();
				fragment.handler = null;
				fragment.handler = new SearchBatchHandler(this);
				return false;
			}
		}
		// Every other key event, including back key-up, returns true and is consumed.
		return true;
	}
}
