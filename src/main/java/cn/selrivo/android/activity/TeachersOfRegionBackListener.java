/*
 * Closes the region screen when its back control is tapped, returning to the activity that started
 * it.
 */
package cn.selrivo.android.activity;

import android.view.View;

class TeachersOfRegionBackListener implements View.OnClickListener {
    final TeachersOfRegionActivity activity;
    TeachersOfRegionBackListener(TeachersOfRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
