/*
 * Backs out of the image preview. It returns the launching intent unchanged with RESULT_CANCELED
 * and closes the preview, so the caller's onActivityResult sees a cancel.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CancelUploadImageListener implements View.OnClickListener {

    final PreviewUploadImageActivity activity;


    CancelUploadImageListener(PreviewUploadImageActivity activity) {this.activity = activity;}


    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

}
