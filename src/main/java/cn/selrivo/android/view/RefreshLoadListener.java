package cn.selrivo.android.view;

/**
 * Callback pair for a refresh request and a load-more request.
 */
public interface RefreshLoadListener {
    void onRefresh();

    void onLoadMore();
}
