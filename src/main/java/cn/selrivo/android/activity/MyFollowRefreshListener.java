/*
 * Retry handler for MyFollowListActivity. It starts a MyListTask on a new thread for the user and
 * the current page, with results reported to resultHandler, and then puts the screen back into its
 * loading state.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.MyListTask;

class MyFollowRefreshListener implements View.OnClickListener {
    final MyFollowListActivity activity;

    MyFollowRefreshListener(MyFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new Thread(new MyListTask(activity, activity.resultHandler, activity.userId, activity.pageIndex, true, 1)).start();
        // This UI reset runs at once on the UI thread; the task's reply arrives later through
        // resultHandler.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.messageText.setText("正在加载中...");
        activity.retryButton.setVisibility(View.GONE);
    }
}
