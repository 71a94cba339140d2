/*
 * Gesture handler that pages NewTeacherActivity through five pages in a row: intro, achievement,
 * comment, story and postgraduate. A page is hidden by shifting its left margin. The fields
 * previousPage, currentPage and nextPage form a sliding window over that row. A horizontal fling
 * longer than 150 pixels moves the window one step and animates the change. It then sets
 * currentTab to a value from 1 to 5, highlights the matching tab label and calls loadTabData for
 * the new tab.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import cn.selrivo.android.R;

class TeacherSwipeGestureListener implements GestureDetector.OnGestureListener {
    final NewTeacherActivity activity;

    TeacherSwipeGestureListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e1) {
        // onDown returns true so the detector keeps tracking the touch and can report the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("NewTeacherActivity", "检测到滑动事件 e2.getX()= " + e2.getX() + "  e1.getX()= " + e1.getX());
        // i is the signed horizontal distance; moving the finger from x=100 to x=300 gives 200,
        // which is a right swipe.
        int i = (int) (e2.getX() - e1.getX());
        Log.i("NewTeacherActivity", "x = " + i);
        boolean handled;
        // Distances of 150 pixels or less, in either direction, are ignored and return false
        // without touching any page.
        if (Math.abs(i) > 150) {
            if (i > 0) {
                // Swipe right: slide the previous page back in
                if (activity.previousPage == null) {
                    // On the intro page previousPage is null, so a right swipe there changes
                    // nothing and loads no data.
                    return false;
                }
                // The previous page is still hidden by a negative left margin equal to the page
                // width.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.previousPage.getLayoutParams();
                // The animation starts at that margin and ends at 0; with a width of 720 it slides
                // the page in from -720 to its place.
                TranslateAnimation animation = new TranslateAnimation(layoutParams.leftMargin, 0.0F, 0.0F, 0.0F);
                animation.setDuration(300L);
                activity.previousPage.startAnimation(animation);
                // Clearing the margin right after the animation starts makes the page stay in
                // place once the animation ends.
                layoutParams.setMargins(0, 0, 0, 0);
                activity.previousPage.setLayoutParams(layoutParams);
                // The window moves back one step, and going back to the intro page leaves no
                // previous page.
                if (activity.previousPage == activity.introPage) {
                    activity.previousPage = null;
                    activity.currentPage = activity.introPage;
                    activity.nextPage = activity.achievementPage;
                    activity.currentTab = 1;
                    activity.resetTabColors();
                    activity.tabIntro.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
                } else if (activity.previousPage == activity.achievementPage) {
                    // Going back to the achievement page makes intro the previous page and comment
                    // the next page.
                    activity.previousPage = activity.introPage;
                    activity.currentPage = activity.achievementPage;
                    activity.nextPage = activity.commentPage;
                    activity.currentTab = 2;
                    activity.resetTabColors();
                    activity.tabAchievement.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
                } else if (activity.previousPage == activity.commentPage) {
                    // Going back to the comment page makes achievement the previous page and story
                    // the next page.
                    activity.previousPage = activity.achievementPage;
                    activity.currentPage = activity.commentPage;
                    activity.nextPage = activity.storyPage;
                    activity.currentTab = 3;
                    activity.resetTabColors();
                    activity.tabComment.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
                } else if (activity.previousPage == activity.storyPage) {
                    // Going back to the story page makes comment the previous page and
                    // postgraduate the next page.
                    activity.previousPage = activity.commentPage;
                    activity.currentPage = activity.storyPage;
                    activity.nextPage = activity.postgraduatePage;
                    activity.currentTab = 4;
                    activity.resetTabColors();
                    activity.tabStory.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
                }
            } else {
                // Swipe left: push the current page out and show the next one
                if (activity.nextPage == null) {
                    // On the postgraduate page nextPage is null, so a left swipe there changes
                    // nothing and loads no data.
                    return false;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.currentPage.getLayoutParams();
                // The current page's width sets how far both pages move.
                int j = activity.currentPage.getWidth();
                // The next page animates from width pixels right of its new spot to that spot, so
                // with a width of 720 it slides in from 720 to 0.
                TranslateAnimation animation = new TranslateAnimation(j, 0.0F, 0.0F, 0.0F);
                animation.setDuration(300L);
                activity.nextPage.startAnimation(animation);
                // A margin of -width pushes the current page off screen to the left, and the next
                // page in the LinearLayout moves into view.
                layoutParams.setMargins(-j, 0, 0, 0);
                activity.currentPage.setLayoutParams(layoutParams);
                // The window moves forward one step, and each branch also sets the tab number and
                // highlights the matching label.
                if (activity.currentPage == activity.introPage) {
                    activity.previousPage = activity.introPage;
                    activity.currentPage = activity.achievementPage;
                    activity.nextPage = activity.commentPage;
                    activity.currentTab = 2;
                    activity.resetTabColors();
                    activity.tabAchievement.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
                } else if (activity.currentPage == activity.achievementPage) {
                    activity.previousPage = activity.achievementPage;
                    activity.currentPage = activity.commentPage;
                    activity.nextPage = activity.storyPage;
                    activity.currentTab = 3;
                    activity.resetTabColors();
                    activity.tabComment.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
                } else if (activity.currentPage == activity.commentPage) {
                    activity.previousPage = activity.commentPage;
                    activity.currentPage = activity.storyPage;
                    activity.nextPage = activity.postgraduatePage;
                    activity.currentTab = 4;
                    activity.resetTabColors();
                    activity.tabStory.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
                } else if (activity.currentPage == activity.storyPage) {
                    // Moving to postgraduate, the last page, sets nextPage to null, which blocks
                    // any further left swipe.
                    activity.previousPage = activity.storyPage;
                    activity.currentPage = activity.postgraduatePage;
                    activity.nextPage = null;
                    activity.currentTab = 5;
                    activity.resetTabColors();
                    activity.tabPostgraduate.setTextColor(activity.getResources().getColor(R.color.logo_color_blue));
                }
            }
            // Data for the new tab loads only after a fling has moved the window, and the fling is
            // then reported as handled.
            activity.loadTabData(activity.currentTab);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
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
