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
    public void onClick(View paramView) {
        if (RingApplication.loggedIn) {
            Intent localIntent = new Intent(activity, AssertTeacherActivity.class);
            localIntent.putExtra("teacherName", activity.teacher.getName());
            // teacher_ID is sent as an int here but as a String for questions. Receivers must read
            // the matching type.
            localIntent.putExtra("teacher_ID", activity.teacher.getId());
            // Request code 200 separates this result from questions (201).
            activity.startActivityForResult(localIntent, 200);
        } else {
            // Logged-out users get the shared login prompt.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
            localBuilder.setTitle("去登录？");
            localBuilder.setPositiveButton("欣然前往", activity.loginPositiveListener);
            localBuilder.setNegativeButton("残忍拒绝", activity.loginNegativeListener);
            localBuilder.create().show();
        }
    }
}
