/*
 * Hosts a four-page ViewPager under a row of four tab labels, with an image cursor that marks the
 * current tab. onCreateView finds the tabs and the cursor image, computes the cursor's starting
 * offset, and builds the pager adapter with the child fragment manager. It highlights the first
 * tab and then attaches the page-change and tab-click listeners, each built with this fragment.
 * The select*Tab methods and the package-visible cursor fields (offset, width, current page) are
 * what those listeners work with.
 */
package cn.selrivo.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.NewFragmentMainPagerAdapter;

import com.umeng.analytics.MobclickAgent;

public class NewsFragmentMain extends Fragment {

	private NewFragmentMainPagerAdapter pagerAdapter;
	
	// 指示图偏移量、指示图宽度、当前页
	int cursorOffset, cursorWidth, currentPage;
	/**
	 * The count sets the cursor spacing and the adapter's page total, and it matches the four tab
	 * labels.
	 */
	private int pageCount = 4;
	
	// 四个标签按钮
	private TextView firstTab, secondTab, thirdTab, fourthTab;
	
	// 切换标签栏指示图
	ImageView cursorImage;
	
	// 指示图位图
	private Bitmap cursorBitmap;
	
	// 指示图平移矩阵
	private Matrix cursorMatrix = new Matrix();
	
	private Context context;
	
	// ViewPager
	ViewPager viewPager;
	
	// 动画
	Animation animation;
	
	// 空构造函数
	public NewsFragmentMain() {}
	
	/**
	 * The platform recreates fragments through the empty constructor, and in that case context
	 * stays null.
	 */
	@SuppressLint("ValidFragment")
	public NewsFragmentMain(Context context) {
		this.context = context;
	}
	
	// ---------------------------------
	// 选项卡切换设置
	// ---------------------------------
	
	// 设置对应的tab高亮，其他tab恢复黑色，并设置ViewPager背景色
	final void selectFourthTab(){
		// Colours are ARGB: the chosen tab turns opaque green, the other three turn black, and the
		// pager background turns grey.
		fourthTab.setTextColor(0xff7bb745);
		secondTab.setTextColor(0xff000000);
		thirdTab.setTextColor(0xff000000);
		firstTab.setTextColor(0xff000000);
		
		viewPager.setBackgroundColor(0xff888888);
	}
	
	// 设置对应的tab高亮，其他tab恢复黑色，并设置ViewPager背景色
	final void selectThirdTab(){
		thirdTab.setTextColor(0xff7bb745);
		secondTab.setTextColor(0xff000000);
		firstTab.setTextColor(0xff000000);
		fourthTab.setTextColor(0xff000000);
		
		viewPager.setBackgroundColor(0xff888888);
	}
	
	/**
	 * Must run after cursorImage has been found, because the starting matrix is applied to it.
	 */
	private void initCursor() {
		
		cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.view_page_cursor);
		cursorWidth = cursorBitmap.getWidth();
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		// Each tab slot is screenWidth / pageCount wide, and the cursor is centred in the first
		// slot. For example, 1080 px wide with a 120 px cursor gives (1080 - 480) / 8 = 75.
		// Integer division truncates the result, and it goes negative if the cursor is wider than
		// one slot.
		cursorOffset = (screenWidth - (cursorWidth * pageCount)) / (2 * pageCount);// 计算偏移量
		
		// 仅实现“平移”
		cursorMatrix.setTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(cursorMatrix);
		// Starting at page 0 matches the first tab, which onCreateView highlights.
		currentPage = 0;
	}
	
	void selectFirstTab() {
		firstTab.setTextColor(0xff7bb745);
		secondTab.setTextColor(0xff000000);
		thirdTab.setTextColor(0xff000000);
		fourthTab.setTextColor(0xff000000);
		
		viewPager.setBackgroundColor(0xff888888);
	}

	void selectSecondTab(){
		secondTab.setTextColor(0xff7bb745);
		firstTab.setTextColor(0xff000000);
		thirdTab.setTextColor(0xff000000);
		fourthTab.setTextColor(0xff000000);
		
		viewPager.setBackgroundColor(0xff888888);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceStat) {
		
		View view = inflater.inflate(R.layout.fragment_news_main, container, false);
		
		// ///初始化头部控件
		cursorImage = (ImageView) view.findViewById(R.id.primitive_image);
		firstTab = (TextView) view.findViewById(R.id.new_follow_list);
		secondTab = (TextView) view.findViewById(R.id.new_ring);
		thirdTab = (TextView) view.findViewById(R.id.new_image);
		fourthTab = (TextView) view.findViewById(R.id.new_flash);
		
		// ///顶栏指示器初始化
		initCursor();
		
		// ///初始化适配器
		pagerAdapter = new NewFragmentMainPagerAdapter(getChildFragmentManager(), context, pageCount);

		// ///初始化ViewPager
		viewPager = (ViewPager) view.findViewById(R.id.fragmentViewPager);
		
		// 把Adpater设置进去
		viewPager.setAdapter(pagerAdapter);
		// 默认选中第一个标签
		selectFirstTab();
		
		// By this point viewPager and all four tabs are assigned and the first tab is highlighted,
		// so the listeners find every view in place.
		viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
		
		// 顶部切换按钮点击监听
		firstTab.setOnClickListener(new NewsTab0ClickListener(this));
		secondTab.setOnClickListener(new NewsTab1ClickListener(this));
		thirdTab.setOnClickListener(new NewsTab2ClickListener(this));
		fourthTab.setOnClickListener(new NewsTab3ClickListener(this));
		
		return view;
	}
	
	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		// Uses a fixed page name for analytics, paired with onPageStart in onResume.
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}

}
