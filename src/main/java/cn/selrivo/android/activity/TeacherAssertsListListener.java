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
    public void onClick(View paramView) {
        // With no comments the click does nothing. comments must not be null here.
        if (activity.comments.size() > 0) {
            Intent localIntent = new Intent(activity, TeacherAssertsActivity.class);
            Bundle localBundle = new Bundle();
            localBundle.putSerializable("teacher", activity.teacher);
            localIntent.putExtras(localBundle);
            activity.startActivity(localIntent);
        }
    }
}
