/*
 * Opens GridImagesThumbnailActivity for the shown teacher on every click, passing the teacher
 * object as a Serializable "teacher" extra; unlike several other teacher-screen buttons, it does
 * no login check.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TeacherImagesClickListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherImagesClickListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GridImagesThumbnailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacher", activity.teacher);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
