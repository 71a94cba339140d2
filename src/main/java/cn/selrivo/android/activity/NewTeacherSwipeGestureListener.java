/*
 * Gesture handler for a middle pager page of NewTeacherActivityNew. A fling longer than 110 pixels
 * to the left moves to page 3 and highlights the third tab. A fling of the same length to the
 * right moves back to page 1 and highlights the second tab.
 */
package cn.selrivo.android.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class NewTeacherSwipeGestureListener implements GestureDetector.OnGestureListener {
    final NewTeacherActivityNew activity;

    NewTeacherSwipeGestureListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e1) {
        // onDown returns true so the detector keeps tracking the touch and can report the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Moving the finger from x=500 to x=350 gives 150 here and goes forward; moving it from
        // x=350 to x=500 takes the second branch and goes back.
        if (e1.getX() - e2.getX() > 110.0F) {
            activity.pager.setCurrentItem(3);
            activity.highlightThirdTab();
        } else if (e2.getX() - e1.getX() > 110.0F) {
            activity.pager.setCurrentItem(1);
            activity.highlightSecondTab();
        }
        // The fling is always reported as not consumed, even when the page changed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e1) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e1) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e1) {
        return false;
    }
}
