/*
 * Click handler that only calls shareTeacher on NewTeacherActivityNew.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    ReloadClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareTeacher();
    }
}
