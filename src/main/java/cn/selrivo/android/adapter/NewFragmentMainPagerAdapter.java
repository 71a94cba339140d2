/*
 * Serves a fixed number of pages, each a separate NewsFragment built with the same context when
 * the adapter is constructed.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.selrivo.android.fragment.NewsFragment;

import java.util.ArrayList;

public class NewFragmentMainPagerAdapter extends FragmentPagerAdapter{

	private Context context;
	private ArrayList<Fragment> fragments;

	public NewFragmentMainPagerAdapter(FragmentManager fm,Context context, int itemCount) {
		super(fm);

		this.context = context;
		this.fragments = new ArrayList<Fragment>();
		if (itemCount != 0)
		{
			// A count of zero or less leaves the list empty, so the pager shows no pages. A count
			// of 3 makes three separate fragments.
			for(int i = 0;i < itemCount;i++)
			{
				fragments.add(new NewsFragment(context));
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
