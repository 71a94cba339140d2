/*
 * Click handler that closes NewTeacherActivityNew, first setting result code -1 when the activity
 * is in selection mode.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;

class CancelExamClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    CancelExamClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isSelectionMode) {
            Log.i("NewTeacherActivity", "用户取消了报考");
            // -1 is the value of Activity.RESULT_OK, so the launching activity receives an OK
            // result for this cancel.
            activity.setResult(-1);
        }
        activity.finish();
    }
}
