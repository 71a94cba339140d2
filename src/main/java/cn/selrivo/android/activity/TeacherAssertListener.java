/*
 * When a user is logged in, opens AssertTeacherActivity for a result under request code 200 and
 * sends the teacher's name and id. Logged-out users get the same login prompt that the other
 * teacher-screen buttons use.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.selrivo.android.RingApplication;

class TeacherAssertListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherAssertListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RingApplication.loggedIn) {
            Intent intent = new Intent(activity, AssertTeacherActivity.class);
            intent.putExtra("teacherName", activity.teacher.getName());
            // Unlike the question screen, the id goes in with getId's own type rather than as a
            // String, so the receiver must read "teacher_ID" with the matching getter.
            intent.putExtra("teacher_ID", activity.teacher.getId());
            activity.startActivityForResult(intent, 200);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("去登录？");
            builder.setPositiveButton("欣然前往", activity.loginPositiveListener);
            builder.setNegativeButton("残忍拒绝", activity.loginNegativeListener);
            builder.create().show();
        }
    }
}
