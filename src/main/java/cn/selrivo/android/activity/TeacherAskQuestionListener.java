/*
 * When a user is logged in, opens AskQuestionActivity for the shown teacher under request code
 * 201, passing the teacher's name and id. Otherwise it shows a login dialog whose buttons use the
 * activity's shared login listeners.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.selrivo.android.RingApplication;

class TeacherAskQuestionListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherAskQuestionListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RingApplication.loggedIn) {
            Intent intent = new Intent(activity, AskQuestionActivity.class);
            intent.putExtra("teacherName", activity.teacher.getName());
            // The id is sent as a String here, so the receiver must read "teacher_ID" with
            // getStringExtra.
            intent.putExtra("teacher_ID", "" + activity.teacher.getId());
            activity.startActivityForResult(intent, 201);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("去登录？");
            builder.setPositiveButton("欣然前往", activity.loginPositiveListener);
            builder.setNegativeButton("残忍拒绝", activity.loginNegativeListener);
            builder.create().show();
        }
    }
}
