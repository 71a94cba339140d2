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
    public void onClick(View paramView) {
        if (RingApplication.loggedIn) {
            Intent localIntent = new Intent(activity, AskQuestionActivity.class);
            localIntent.putExtra("teacherName", activity.teacher.getName());
            // teacher_ID is a String here, unlike the int sent to AssertTeacherActivity.
            localIntent.putExtra("teacher_ID", "" + activity.teacher.getId());
            // Request code 201 separates this result from claims (200).
            activity.startActivityForResult(localIntent, 201);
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
