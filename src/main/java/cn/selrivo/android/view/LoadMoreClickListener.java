package cn.selrivo.android.view;

import android.view.View;

/**
 * Routes a click to the owning list's loadMore.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final XListView listView;

    LoadMoreClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.loadMore();
    }
}
