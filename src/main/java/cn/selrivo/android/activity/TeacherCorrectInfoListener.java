/*
 * When logged in, opens CorrectTeacherInfoActivity with the teacher object. Logged-out users only
 * see a toast asking them to log in, not the login dialog that other buttons show.
 */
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
        if (RingApplication.loggedIn) {
            Intent intent = new Intent(activity, CorrectTeacherInfoActivity.class);
            Bundle bundle = new Bundle();
            // The extra key "teacher" must match the key that the receiving screen reads.
            bundle.putSerializable("teacher", activity.teacher);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
        	Toast.makeText(activity, "客官，先登录可好", Toast.LENGTH_SHORT).show();
        }
    }
}
