/*
 * Toggles the teacher screen's rating area between expanded and collapsed and swaps the arrow icon
 * to match. The activity's firstLoad flag holds which action the next tap performs.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.selrivo.android.R;

class ImageExpandClickListener implements OnClickListener {

	final TeacherActivity activity;

	ImageExpandClickListener(TeacherActivity teacherActivity) {
		activity = teacherActivity;
	}

	@Override
	public void onClick(View v) {
		// When true, the tap expands: the area grows to the tag layout's measured height, but only
		// if that height is larger. Collapsing sets the area back to the status text's measured
		// height.
		if (activity.firstLoad) {
			//展开
			//变动展开的位置
			if (activity.tagLayout.getMeasuredHeight() > activity.ratingLayout
					.getLayoutParams().height)
				activity.ratingLayout.getLayoutParams().height = activity.tagLayout
						.getMeasuredHeight();
			activity.bannerImage.setImageResource(R.drawable.drop_down_grey);
		} else {
			//收缩
			//恢复原位
			activity.ratingLayout.getLayoutParams().height = activity.statusText
					.getMeasuredHeight();
			activity.bannerImage.setImageResource(R.drawable.drop_right_grey);
		}
		activity.firstLoad = !activity.firstLoad;
	}

}
