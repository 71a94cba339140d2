/*
 * Key listener for the asserts screen's loading dialog that closes the dialog when the back key is
 * pressed.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final TeacherAssertsActivity activity;

    BackKeyListener(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         android.view.KeyEvent event) {
        // Every other key event, including the back key's release, is reported as consumed.
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    activity.loadingDialog.dismiss();
                    // Returning false on back-key press lets the dialog's own back handling run as
                    // well, after the loading dialog has been dismissed here.
                    result = false;
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
