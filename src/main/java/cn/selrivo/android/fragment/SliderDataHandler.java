/*
 * Handler for the recommended-teacher result: code 0 carries a List and code 1 an error text. A
 * non-empty list replaces bannerList, rebuilds the indicators, attaches a new HomeSliderAdapter
 * and restarts auto-scroll. An empty list or a failure hides the loading bar, shows a message with
 * the clear button and brings back the banner image container.
 */
package cn.selrivo.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.adapter.HomeSliderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * It is the Handler defined in BottomNavHomeFragment
 * It handles the recommended teachers loaded from server
 *
 */
class SliderDataHandler extends Handler{
	final BottomNavHomeFragment fragment;
	
	SliderDataHandler(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what){
		case 0:
			//成功获取推荐老师，开始显示轮播
			List teacherList = (List)msg.obj;
			// Null and empty lists are treated alike, as no data.
			if (teacherList == null || teacherList.size() == 0){
				//没有数据
				fragment.searchLoadingBar.setVisibility(View.GONE);
				fragment.progressText.setText("没有任何数据");
				fragment.clearButton.setVisibility(View.VISIBLE);
				//显示广告图
				fragment.bannerContainer.setVisibility(View.VISIBLE);
				break;
			}
			fragment.bannerContainer.setVisibility(View.GONE);  //隐藏广告图
			// A fresh list is built each time, so the new adapter does not hold the message's list
			// object.
			fragment.bannerList = new ArrayList<>();
			fragment.bannerList.addAll(teacherList);
			// Indicators are rebuilt from the new bannerList before the pager gets its adapter and
			// listener.
			fragment.buildIndicators();
			HomeSliderAdapter adapter = new HomeSliderAdapter(fragment.getChildFragmentManager(),
					BottomNavHomeFragment.context, fragment.bannerList, fragment.historyLayout);
			//为轮播设置适配器
			fragment.bannerPager.setAdapter (adapter);
			fragment.bannerPager.setOnPageChangeListener (fragment.pageChangeListener);
			//重新启动定时任务
			fragment.restartScroll ();
			break;
		case 1:
			Log.i(".......", "获取推荐老师失败");
			fragment.searchLoadingBar.setVisibility(View.GONE);
			// On failure, msg.obj must be a String, or this cast throws.
			fragment.progressText.setText((String)msg.obj);
			fragment.clearButton.setVisibility(View.VISIBLE);
			//显示广告图
			fragment.bannerContainer.setVisibility(View.VISIBLE);
			break;
		}
	}
}
