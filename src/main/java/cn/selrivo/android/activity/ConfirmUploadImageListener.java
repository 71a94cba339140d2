/*
 * Accepts the previewed image. The launching intent comes back with RESULT_OK and a "url" extra
 * holding activity.imagePath, and the preview closes so the caller reads the path in
 * onActivityResult.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ConfirmUploadImageListener implements View.OnClickListener {

    final PreviewUploadImageActivity activity;


    ConfirmUploadImageListener(PreviewUploadImageActivity activity) {this.activity = activity;}


    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("url", activity.imagePath);
        // putExtras merges into the intent's existing extras, so extras it was launched with are
        // returned too.
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
