/*
 * Opens the add-teacher screen from the teachers list when the app-wide login flag is set.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

class AddTeacherClickListener implements View.OnClickListener {
    final TeachersActivity activity;

    AddTeacherClickListener(TeachersActivity a) {
        activity = a;
    }

    /*
     * 如果用户已经登录,直接跳转至新增老师界面,否则提示先登录
     */
    @Override
    public void onClick(View v) {
        // The flag is read at click time, so a login made after this listener was attached takes
        // effect on the next tap; otherwise only a short toast is shown.
        if (RingApplication.loggedIn) {
            Intent i = new Intent(activity, AddTeacherActivity.class);
            activity.startActivity(i);
        } else {
            Toast.makeText(activity, "请您先登录哦", Toast.LENGTH_SHORT).show();
        }
    }
}
