/*
 * Works like the child touch handler: it blocks parent interception so this view keeps the
 * gesture, then lets the activity's gestureDetector decide whether the event is consumed.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TeacherTouchDelegateListener implements View.OnTouchListener {
    final NewTeacherActivity activity;

    TeacherTouchDelegateListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.i("NewTeacherActivity", "CHILD TOUCH");
        // The request is sent on every event, not only on the first touch.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return activity.gestureDetector.onTouchEvent(event);
    }
}
