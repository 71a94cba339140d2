/*
 * Key listener for the login progress dialog: a back-key press dismisses the dialog and lets the
 * event continue, while other key events are consumed.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginProgressKeyListener implements DialogInterface.OnKeyListener {
	final LoginActivity activity;

	LoginProgressKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			activity.progressDialog.dismiss();
			return false;
		} else {
			// Returning true marks the event handled, so other keys and the back key's release do
			// nothing.
			return true;
		}
	}
}
