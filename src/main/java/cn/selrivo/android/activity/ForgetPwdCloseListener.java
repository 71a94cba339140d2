/*
 * Closes the password recovery screen when its close button is tapped.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ForgetPwdCloseListener implements View.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdCloseListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
