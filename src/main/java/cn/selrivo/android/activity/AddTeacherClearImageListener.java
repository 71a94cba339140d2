/*
 * Clears the photo chosen in AddTeacherActivity: it hides the hint, drops the stored path and puts
 * the default ic_photo image back in the view.
 */
package cn.selrivo.android.activity;

import android.view.View;

class AddTeacherClearImageListener implements View.OnClickListener {
    final AddTeacherActivity activity;

    AddTeacherClearImageListener(AddTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.photoHint.setVisibility(View.GONE);
        // Setting the path to null leaves no photo path selected.
        activity.selectedPhotoPath = null;
        activity.photoView.setImageResource(cn.selrivo.android.R.drawable.ic_photo);
    }
}
