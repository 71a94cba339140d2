/*
 * Closes the teachers screen by finishing its activity when the view is tapped.
 */
package cn.selrivo.android.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TeachersActivity activity;
    CloseClickListener(TeachersActivity a){
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
