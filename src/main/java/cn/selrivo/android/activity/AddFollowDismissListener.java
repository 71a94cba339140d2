/*
 * Dialog button handler for AddFollowListActivity that only dismisses the dialog; it never reads
 * the stored activity.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class AddFollowDismissListener implements DialogInterface.OnClickListener {
    final AddFollowListActivity activity;

    AddFollowDismissListener(AddFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
