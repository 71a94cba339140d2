/*
 * Opens TeacherAssertsActivity with the whole teacher object as a Serializable "teacher" extra. It
 * does so only when the activity's comments list is not empty; with no comments the click does
 * nothing.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TeacherAssertsListListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherAssertsListListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.comments.size() > 0) {
            Intent intent = new Intent(activity, TeacherAssertsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("teacher", activity.teacher);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
