/*
 * Opens the ask-question screen for the teacher shown on the asserts screen, passing that
 * teacher's name and id as extras.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class AskQuestionClickListener2 implements View.OnClickListener {
    final TeacherAssertsActivity activity;
    AskQuestionClickListener2(TeacherAssertsActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AskQuestionActivity.class);
        intent.putExtra("teacherName", activity.teacher.getName());
        // The id goes in as a String built by concatenation, so the receiving screen must read it
        // with a String getter.
        intent.putExtra("teacher_ID", "" + activity.teacher.getId());
        // Request code 401 is what this activity's result callback receives for this launch.
        activity.startActivityForResult(intent, 401);
    }
}
