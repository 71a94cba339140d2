/*
 * Closes the school list screen when its back control is tapped, without setting any result for
 * the screen below.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersOfSchoolBackListener implements View.OnClickListener{
    final TeachersOfSchoolActivity activity;
    TeachersOfSchoolBackListener(TeachersOfSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
