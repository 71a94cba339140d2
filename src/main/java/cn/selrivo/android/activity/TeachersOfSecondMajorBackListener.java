/*
 * Closes the second-major list screen when its back control is tapped, returning to the screen
 * that started it.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersOfSecondMajorBackListener implements View.OnClickListener {
    final TeachersOfSecondMajorActivity activity;
    TeachersOfSecondMajorBackListener(TeachersOfSecondMajorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
