/*
 * Key listener for the dialog of TeachersForAddingActivity. A Back press dismisses the activity's
 * progress dialog and is left unhandled; every other key event is consumed.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TeachersForAddingBackKeyListener implements DialogInterface.OnKeyListener {
	final TeachersForAddingActivity activity;

	TeachersForAddingBackKeyListener(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// 0 is ACTION_DOWN and 4 is KEYCODE_BACK, so Back releases fall into the consuming branch.
		if (keyevent.getAction() == 0 && keyevent.getKeyCode() == 4) {
			activity.progressDialog.dismiss();
			return false;
		} else {
			return true;
		}
	}
}
