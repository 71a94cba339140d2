package cn.selrivo.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrivo.android.R;

/**
 * XListView的头部下拉刷新视图
 */
public class HeaderView extends LinearLayout {
	// 顶级布局
	private LinearLayout container;
	// 自定义箭头
	private ImageView arrowView;
	// 加载圆环
	private ProgressBar progressBar;
	// 提示文本视图
	private TextView hintText;

	/**
	 * Header states. setState compares each new state with the current one to pick the arrow
	 * animation.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private int state = STATE_NORMAL;

	// 旋转动画中时间
	private final int ROTATE_ANIM_DURATION = 180;
	// 向上旋转的动画
	private Animation rotateUp;
	// 向下旋转的动画
	private Animation rotateDown;

	public HeaderView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始视图
	 */
	private void initView(Context ctx) {
		// 首先初始文档流中的占位,高度为0
		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(ctx).inflate(
				R.layout.xlistview_header, null);
		// The container is added with height 0, so the header takes no space until
		// setVisiableHeight grows it.
		addView(container, lp);
		// Aligns the container to the bottom of this view.
		setGravity(Gravity.BOTTOM);
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		// The two rotations are mirror images, 0 to -180 and back, about the arrow's center, each
		// 180 ms. fillAfter holds the final angle.
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(ROTATE_ANIM_DURATION);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(ROTATE_ANIM_DURATION);
		rotateDown.setFillAfter(true);
	}

	/**
	 * 获取当前控件维持的高度
	 */
	public int getVisiableHeight() {
		// Returns the laid-out height, so a value just passed to setVisiableHeight shows only
		// after the next layout.
		return container.getHeight();
	}

	/**
	 * 设置头部控件的状态
	 */
	public void setState(int st) {
		// Repeating the current state returns early, so a running animation isn't restarted.
		if (st == state)
			return;
		// Refreshing swaps the arrow for the progress ring. Every other state shows the arrow
		// again.
		if (st == STATE_REFRESHING) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		// The cases compare against the previous state, which is replaced only after this switch.
		switch (st) {
		case STATE_NORMAL:
			// The arrow rotates back down only when leaving READY. Coming from REFRESHING, its
			// animation is cleared instead.
			if (state == STATE_READY)
				arrowView.startAnimation(rotateDown);
			if (state == STATE_REFRESHING) {
				arrowView.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (state != STATE_READY) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		// 设置完成之后更新状态值
		state = st;
	}

	/**
	 * 设置当前维持的高度，负值按0处理
	 */
	public void setVisiableHeight(int height) {
		// Negative heights are clamped, so -15 becomes 0.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
