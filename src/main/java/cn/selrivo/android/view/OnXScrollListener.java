package cn.selrivo.android.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * Adds a header-scroll callback to the standard scroll callbacks.
 */
public interface OnXScrollListener extends AbsListView.OnScrollListener {

    void onHeaderScrolled(View v);
}
