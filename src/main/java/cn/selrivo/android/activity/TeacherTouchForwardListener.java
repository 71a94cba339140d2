/*
 * Passes every touch straight to the activity's gestureDetector and returns its result, so an
 * event counts as consumed only when the detector handles it; parent interception is left alone.
 */
package cn.selrivo.android.activity;

import android.view.MotionEvent;
import android.view.View;

class TeacherTouchForwardListener implements View.OnTouchListener {
    final NewTeacherActivity activity;

    TeacherTouchForwardListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
