/*
 * Closes NewTeacherActivity. If its data had loaded, it first sets result -1, which equals
 * Activity.RESULT_OK, so the caller sees OK only in that case.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;

class TeacherCancelListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherCancelListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isLoaded) {
            Log.i("NewTeacherActivity", "用户取消了报考");
            activity.setResult(-1);
        }
        activity.finish();
    }
}
