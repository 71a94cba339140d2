/*
 * Opens the add-assert screen for the teacher shown on the asserts screen, passing that teacher's
 * name and id.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class OpenAssertTeacherListener implements View.OnClickListener{
    final TeacherAssertsActivity activity;
    OpenAssertTeacherListener(TeacherAssertsActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AssertTeacherActivity.class);
        intent.putExtra("teacherName", activity.teacher.getName());
        // The id is passed in its own type, unlike the String id sent by
        // `AskQuestionClickListener2`.
        intent.putExtra("teacher_ID", activity.teacher.getId());
        // Request code 400 is what this activity's result callback receives for this launch.
        activity.startActivityForResult(intent, 400);
    }
}
