/*
 * Dragging at the list's top stretches the header, and dragging at its bottom stretches the
 * footer's bottom margin, each by the finger's travel divided by 1.8. On release, onTouchEvent
 * decides whether to start a refresh or a load, and then one shared Scroller, driven frame by
 * frame from computeScroll, springs back whichever part scrollBack names. The refreshing and
 * loadingMore flags stop a second start and are cleared only by stopRefresh and stopLoadMore. The
 * view is its own scroll listener: it forwards each callback to the listener given to
 * setOnScrollListener and keeps totalItemCount so it can tell when the last row is showing.
 */
package cn.selrivo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.selrivo.android.R;

/**
 * 支持下拉刷新和上拉加载更多的ListView。下拉超过头部高度后松开开始刷新，上拉足够距离松开或点击底部
 * 开始加载更多；结果由RefreshLoadListener处理，完成后调用stopRefresh或stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	// 回弹的对象：头部或底部
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	/**
	 * Length of each spring-back animation in milliseconds, passed to Scroller.startScroll.
	 */
	private static final int SCROLL_DURATION = 400;
	// 上拉超过该距离（像素）松开即加载更多
	private static final int PULL_LOAD_MORE_DELTA = 50;
	// 手指移动距离与视图伸展距离之比
	private static final float OFFSET_RADIO = 1.8f;

	// 底部状态，取值与FooterView.setState一致
	private static final int FOOTER_NORMAL = 1;
	private static final int FOOTER_LOADING = 2;
	private static final int FOOTER_READY = 0;

	/**
	 * -1 means no gesture is being tracked; any action other than down or move puts it back, and
	 * the next event starts again from its own position.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Both parts share one Scroller, so this is set just before each startScroll to tell
	 * computeScroll which one to resize.
	 */
	private int scrollBack;
	private OnScrollListener scrollListener;
	private RefreshLoadListener listener;

	private HeaderView headerView;
	// 头部内容，布局完成后由HeaderHeightListener记录其高度
	View headerViewContent;
	/**
	 * Stays 0 until it is recorded, so until then any header height above 0 counts as past the
	 * refresh threshold.
	 */
	int headerViewHeight;
	private TextView headerTimeView;
	private boolean refreshing = false;

	private FooterView footerView;
	private boolean enablePullLoad;
	private boolean loadingMore;
	private boolean footerAdded = false;

	/**
	 * Counted by the list itself, so it includes the header and footer; index totalItemCount - 1
	 * is then the footer row.
	 */
	private int totalItemCount;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The override of setOnScrollListener only stores its argument, so super is called here to
		// make this view the list's real listener.
		super.setOnScrollListener(this);

		headerView = new HeaderView(context);
		headerViewContent = headerView.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);

		footerView = new FooterView(context);

		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部视图只添加一次，且须在setAdapter之前添加
		if (!footerAdded) {
			// Set before adding, so repeated setAdapter calls never add the footer a second time.
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Enabling also clears loadingMore, so a load still pending at that moment no longer
			// blocks the next loadMore.
			loadingMore = false;
			footerView.show();
			footerView.setState(FOOTER_NORMAL);
			footerView.setOnClickListener(new LoadMoreClickListener(this));
		}
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerView.setState(HeaderView.STATE_NORMAL);
			// With refreshing now false, resetHeaderHeight animates the header all the way to 0.
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载更多
	 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(FOOTER_NORMAL);
		}
	}

	/**
	 * 设置头部显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	public void setXListViewListener(RefreshLoadListener l) {
		listener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// This only stores the listener; onScroll and onScrollStateChanged below pass each
		// callback on to it.
		scrollListener = l;
	}

	private void invokeOnScrolling() {
		if (scrollListener instanceof OnXScrollListener) {
			((OnXScrollListener) scrollListener).onHeaderScrolled(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// The caller has already divided by OFFSET_RADIO: a 90 px drag adds 50 px. The int cast
		// drops fractions, so moves under 1.8 px add nothing.
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (!refreshing) {
			headerView.setState(headerView.getVisiableHeight() > headerViewHeight
					? HeaderView.STATE_READY : HeaderView.STATE_NORMAL);
		}
		// Keeps the list at its first row so the growing header stays in view.
		setSelection(0);
	}

	/**
	 * 头部回弹：刷新中停在头部高度，否则完全收起
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0 || (refreshing && height <= headerViewHeight)) {
			return;
		}
		// Example: refreshing, visible 300 and headerViewHeight 200 gives a scroll from 300 by
		// -100; not refreshing gives 300 by -300, ending at 0.
		int finalHeight = refreshing ? headerViewHeight : 0;
		scrollBack = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// The redraw calls computeScroll, which applies the first animation step.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !loadingMore) {
			// Example: margin 40 plus a 15 px pull makes 55, above 50, so the footer shows the
			// ready state; the margin follows the finger even while loading.
			footerView.setState(height > PULL_LOAD_MORE_DELTA ? FOOTER_READY : FOOTER_NORMAL);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			// The footer always returns to a margin of 0; it has no resting height while loading.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * 开始加载更多，底部点击或上拉松开时调用
	 */
	void loadMore() {
		// Both the footer click and a pull release end up here, so this guard keeps one load at a
		// time.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		footerView.setState(FOOTER_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header branch wins: at the first row it also handles an upward push that shrinks
			// an open header.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉，或头部已露出
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Up, cancel and every other action end the drag alike.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (!refreshing
						&& headerView.getVisiableHeight() > headerViewHeight) {
					refreshing = true;
					headerView.setState(HeaderView.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// Runs on every release at the top: the header settles at its own height if a
				// refresh is running, otherwise at 0.
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					loadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			// Asks for another frame so computeScroll runs again until the Scroller finishes.
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 记录总数，用于判断是否滚动到了底部
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
