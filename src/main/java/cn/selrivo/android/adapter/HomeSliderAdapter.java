/*
 * Pages through teacher briefs, building one HomeSliderFragment per TeacherBrief at construction
 * and giving each the context and the shared container.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RelativeLayout;

import cn.selrivo.android.model.TeacherBrief;
import cn.selrivo.android.fragment.HomeSliderFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeSliderAdapter extends FragmentPagerAdapter {

	private List<TeacherBrief> items;
	private Context context;
	private RelativeLayout container;

	private ArrayList<Fragment> fragments;

	public HomeSliderAdapter(FragmentManager fm, Context context,
			List<TeacherBrief> items, RelativeLayout container) {
		super(fm);

		this.context = context;
		this.items = items;
		this.container = container;
		// Fragments are built eagerly here. getCount and getItem read only this list, so later
		// changes to items do not change the pages, and a null items list gives zero pages.
		this.fragments = new ArrayList<Fragment>();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				fragments.add(new HomeSliderFragment(context, items.get(i),
						container));
			}
		}
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
