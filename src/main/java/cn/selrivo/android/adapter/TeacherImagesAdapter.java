/*
 * Pages through a teacher's images, creating one TeacherImageFragment per TeacherImage at
 * construction and logging how many images were given.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import cn.selrivo.android.model.TeacherImage;
import cn.selrivo.android.fragment.TeacherImageFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherImagesAdapter extends FragmentPagerAdapter {

	private List<TeacherImage> images;
	private Context context;

	private ArrayList<Fragment> fragments;

	public TeacherImagesAdapter(FragmentManager fm, Context context,
			List<TeacherImage> images) {
		super(fm);

		this.context = context;
		this.images = images;
		this.fragments = new ArrayList<Fragment>();
		// A null list yields no pages and no log line. getCount and getItem read only the fragment
		// list, so later edits to images do not alter the pages.
		if (images != null) {
			Log.i("TeacherImagesAdapter", "images 数目为"+images.size());
			for (int i = 0; i < images.size(); i++) {
				fragments.add(new TeacherImageFragment(context, images.get(i)));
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
