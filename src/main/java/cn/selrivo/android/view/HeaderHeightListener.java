package cn.selrivo.android.view;

import android.view.ViewTreeObserver;

/**
 * 布局完成后记录头部视图的高度
 */
class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeaderHeightListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // The height is read only after layout, when it is real. The listener removes itself so
        // this runs once.
        listView.headerViewHeight = listView.headerViewContent.getHeight();
        listView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
