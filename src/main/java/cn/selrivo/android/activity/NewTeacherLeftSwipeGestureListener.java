/*
 * Gesture handler for the first pager page of NewTeacherActivityNew. A leftward fling longer than
 * 110 pixels moves to page 1 and highlights the second tab. Rightward flings change nothing.
 */
package cn.selrivo.android.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class NewTeacherLeftSwipeGestureListener implements GestureDetector.OnGestureListener {
    final NewTeacherActivityNew activity;

    NewTeacherLeftSwipeGestureListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e1) {
        // onDown returns true so the GestureDetector keeps tracking the touch and can report the
        // fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 is the down event and e2 is the up event, so a finger moving from x=400 to x=250
        // gives 150, which is more than 110 and counts as a left swipe.
        if (e1.getX() - e2.getX() > 110.0F) {
            activity.pager.setCurrentItem(1);
            activity.highlightSecondTab();
        } else if (e2.getX() - e1.getX() > 110.0F) {
        }
        // The fling is always reported as not consumed, even after the page changes.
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
