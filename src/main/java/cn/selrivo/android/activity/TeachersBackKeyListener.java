/*
 * Key listener for the teachers dialog. It dismisses the activity's progress dialog when Back is
 * pressed and consumes every other key event.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TeachersBackKeyListener implements DialogInterface.OnKeyListener {
	final TeachersActivity activity;

	TeachersBackKeyListener(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// ACTION_DOWN (0) with KEYCODE_BACK (4) dismisses the dialog; returning false leaves the
		// event unhandled.
		if (keyevent.getAction() == 0 && keyevent.getKeyCode() == 4) {
			activity.progressDialog.dismiss();
			return false;
		} else {
			return true;
		}
	}
}
