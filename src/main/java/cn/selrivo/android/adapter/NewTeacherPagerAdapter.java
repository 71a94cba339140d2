/*
 * Pages through a fixed list of ready-made views. A view is added to the pager when its page is
 * created and removed when the page is destroyed.
 */
package cn.selrivo.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NewTeacherPagerAdapter extends PagerAdapter {
	
	private List<View> views;

	public NewTeacherPagerAdapter(List<View> views) {
		super();
		
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		if (this.views != null) {
			
			container.removeView(this.views.get(position));
		}
	}

	@Override
	public int getCount() {
		
		return (this.views == null) ? 0 : this.views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// The view itself is the page key, which is why isViewFromObject compares by identity. A
		// view that already has a parent makes addView throw.
		View view = this.views.get(position);
		container.addView(view);
		
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}

}
