/*
 * Touch handler for the outer view that lets the parents of answer_list and web_teacher_intro
 * intercept touches again. This undoes the requestDisallowInterceptTouchEvent(true) that the child
 * touch handlers send.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TeacherParentTouchListener implements View.OnTouchListener {
    final NewTeacherActivity activity;

    TeacherParentTouchListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.i("NewTeacherActivity", "PARENT TOUCH");
        activity.findViewById(cn.selrivo.android.R.id.answer_list).getParent().requestDisallowInterceptTouchEvent(false);
        activity.findViewById(cn.selrivo.android.R.id.web_teacher_intro).getParent().requestDisallowInterceptTouchEvent(false);
        // Returning false leaves the event unconsumed, so normal dispatch continues.
        return false;
    }
}
