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
    public void onClick(View paramView) {
        Intent localIntent = new Intent(activity, GridImagesThumbnailActivity.class);
        Bundle localBundle = new Bundle();
        // The whole teacher object is passed as Serializable, so its class and fields must stay
        // serializable.
        localBundle.putSerializable("teacher", activity.teacher);
        localIntent.putExtras(localBundle);
        activity.startActivity(localIntent);
    }
}
