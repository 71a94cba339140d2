/*
 * Hides the asserts content, shows the loading dialog, and fetches comments again on a new thread.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.CommentFetcher;

class RefreshClickListener implements View.OnClickListener {
    final TeacherAssertsActivity activity;

    RefreshClickListener(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.backButton.setVisibility(View.GONE);
        activity.rootLayout.setVisibility(View.GONE);
        // The dialog is shown before the thread starts so it is up when results arrive.
        // `CommentFetcher` reports back through `refreshHandler` and uses the current `keyword`
        // and `pageIndex`.
        activity.loadingDialog.show();

        (new Thread(new CommentFetcher(activity, activity.refreshHandler,
                activity.teacher.getId(), activity.keyword,
                activity.pageIndex))).start();
    }
}
