/*
 * Key listener for the add-teacher dialog. It lets a Back key press pass through unhandled and
 * consumes every other key event, including the release of Back.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AddTeacherBackKeyListener implements DialogInterface.OnKeyListener {
	final AddTeacherActivity activity;

	AddTeacherBackKeyListener(AddTeacherActivity addteacheractivity) {
		activity = addteacheractivity;
	}

	@Override
	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// Action 0 is ACTION_DOWN and code 4 is KEYCODE_BACK. Returning false leaves that press to
		// the dialog's default Back handling.
		if (keyevent.getAction() == 0 && keyevent.getKeyCode() == 4) {
			return false;
		} else {
			return true;
		}
	}
}
