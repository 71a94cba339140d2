package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

class TeacherCorrectInfoListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherCorrectInfoListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logged-out users get a toast here rather than the login prompt.
        if (RingApplication.loggedIn) {
            Intent localIntent = new Intent(activity, CorrectTeacherInfoActivity.class);
            Bundle localBundle = new Bundle();
            // The teacher is passed as Serializable and must stay serializable.
            localBundle.putSerializable("teacher", activity.teacher);
            localIntent.putExtras(localBundle);
            activity.startActivity(localIntent);
        } else {
        	Toast.makeText(activity, "客官，先登录可好", Toast.LENGTH_SHORT).show();
        }
    }
}
