/*
 * Handles messages posted to the home fragment. A what of 1 or -1 reports the TOP teacher load, 14
 * shows a hint text with the share button, and 0 moves the banner one page. Any other value is
 * ignored. Every branch writes straight into fields and views of the owning BottomNavHomeFragment.
 */
package cn.selrivo.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.selrivo.android.model.Teacher;

import java.util.ArrayList;
import java.util.List;

/**
 * Rotates the home banner and fills in the TOP teacher list once it has been loaded.
 */
class BannerTopTeacherHandler extends Handler {
    final BottomNavHomeFragment fragment;

    BannerTopTeacherHandler(BottomNavHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                return;
            case -1:
                this.fragment.filterContainer.setVisibility(View.GONE);
                Log.i("BottomNavHomeFragment", "获取TOP老师失败");
                return;
            case 1:
                this.fragment.filterContainer.setVisibility(View.GONE);
                Log.i("BottomNavHomeFragment", "获取TOP老师成功");
                // msg.obj must be an ArrayList of Teacher. Each entry is appended to teacherList,
                // so earlier entries stay, and a repeated success message adds them again before
                // startTeacherFlow runs.
                List teachers = (ArrayList<Teacher>) msg.obj;
                int count = teachers.size();
                for (int index = 0; index < count; index++)
                    this.fragment.teacherList.add((Teacher) teachers.get(index));
                this.fragment.startTeacherFlow();
                return;
            case 14:
                this.fragment.loadingBar.setVisibility(View.GONE);
                TextView hintView = this.fragment.hintText;
                String hint = (String) msg.obj;
                hintView.setText(hint);
                this.fragment.shareButton.setVisibility(View.VISIBLE);
                return;
            case 0:
                // Advance the banner to the next page, wrapping around at the end
                this.fragment.itemHeightPx = this.fragment.bannerPager.getCurrentItem();
                // With 3 banners, current item 2 equals size minus 1 and wraps to page 0, while
                // current item 1 moves to page 2. highlightIndicator always gets the same index as
                // setCurrentItem, so the indicator matches the page.
                if (this.fragment.itemHeightPx == this.fragment.bannerList.size() - 1) {
                    this.fragment.bannerPager.setCurrentItem(0);
                    this.fragment.highlightIndicator(0);
                } else {
                    this.fragment.bannerPager.setCurrentItem(1 + this.fragment.itemHeightPx);
                    this.fragment.highlightIndicator(1 + this.fragment.itemHeightPx);
                }
                // Both branches end here, passing 5000L to scheduleScroll after the page has
                // changed.
                this.fragment.scheduleScroll(5000L);
                return;
        }
    }

}
