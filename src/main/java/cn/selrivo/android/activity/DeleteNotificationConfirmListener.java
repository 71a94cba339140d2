/*
 * Confirms deletion by returning RESULT_OK (-1) with the same intent the dialog was started with,
 * so the caller gets back its own extras, then closes the dialog.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class DeleteNotificationConfirmListener implements View.OnClickListener {
    final DeleteNotificationDialog activity;

    DeleteNotificationConfirmListener(DeleteNotificationDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = this.activity.getIntent();
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
