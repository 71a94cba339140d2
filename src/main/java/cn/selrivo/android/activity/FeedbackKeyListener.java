/*
 * Key listener for the feedback loading dialog. The values 0 and 4 are KeyEvent.ACTION_DOWN and
 * KEYCODE_BACK, and returning false for that one event leaves it to the dialog's default handling.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FeedbackKeyListener implements DialogInterface.OnKeyListener {
    final FeedbackActivity activity;

    FeedbackKeyListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes every key event except the back key press
        if (event.getAction() != 0 || event.getKeyCode() != 4) {
            return true;
        }
        return false;
    }
}
