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
    public boolean onTouch(View paramView, MotionEvent event) {
        Log.i("NewTeacherActivity", "CHILD TOUCH");
        // Stops ancestors from intercepting, so this child keeps the gesture. The detector decides
        // consumption.
        paramView.getParent().requestDisallowInterceptTouchEvent(true);
        return activity.gestureDetector.onTouchEvent(event);
    }
}
