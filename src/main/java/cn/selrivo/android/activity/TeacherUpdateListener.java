/*
 * Click handler whose only action, on each click, is calling NewTeacherActivity.shareTeacher.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeacherUpdateListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherUpdateListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareTeacher();
    }
}
