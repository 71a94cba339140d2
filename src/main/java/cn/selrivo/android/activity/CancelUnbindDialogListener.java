/*
 * Negative-button handler of the unbind confirmation dialog. It only dismisses the dialog, so the
 * QQ binding and the activity stay as they were.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class CancelUnbindDialogListener implements DialogInterface.OnClickListener {

    final QQUserInfoActivity activity;


    CancelUnbindDialogListener(QQUserInfoActivity activity) {this.activity = activity;}


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
