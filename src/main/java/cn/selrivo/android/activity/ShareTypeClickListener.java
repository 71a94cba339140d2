/*
 * Handles taps on the share-target choices of the teacher screen's photo popup. Each shareType
 * from 0 to 5 picks a target and shows a toast naming it, followed by a sentence built from the
 * teacher's name, rater count and rating; nothing is sent. Any other value shows no toast, and the
 * popup is dismissed in every case.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ShareTypeClickListener implements OnClickListener {

	final TeacherActivity activity;
	/**
	 * Fixed at construction, so each share choice needs its own listener instance.
	 */
	private int shareType;

	public ShareTypeClickListener(TeacherActivity activity2, int shareType) {
		activity = activity2;
		this.shareType = shareType;
	}

	@Override
	public void onClick(View v) {
		switch (shareType) {
		case 0:
			// Values are joined by string concatenation. For example, a teacher T with 12 raters
			// and a rating of 4 yields "...老师：T，有12位同学评价他，评价为4星。"
			Toast.makeText(
					activity,
					"分享至微信好友，我在瑞应书院分享了一位老师："
							+ activity.teacher.getName() + "，有"
							+ activity.teacher.getRaterCount() + "位同学评价他，评价为"
							+ activity.teacher.getRating() + "星。", Toast.LENGTH_SHORT)
					.show();

			break;
		case 1:
			Toast.makeText(
					activity,
					"分享至朋友圈，我在瑞应书院分享了一位老师："
							+ activity.teacher.getName() + "，有"
							+ activity.teacher.getRaterCount() + "位同学评价她，评价为"
							+ activity.teacher.getRating() + "星。", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(
					activity,
					"分享至新浪微博，我在瑞应书院分享了一位老师："
							+ activity.teacher.getName() + "，有"
							+ activity.teacher.getRaterCount() + "位同学评价她，评价为"
							+ activity.teacher.getRating() + "星。", Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			Toast.makeText(
					activity,
					"分享至人人，我在瑞应书院分享了一位老师："
							+ activity.teacher.getName() + "，有"
							+ activity.teacher.getRaterCount() + "位同学评价她，评价为"
							+ activity.teacher.getRating() + "星。", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4:
			Toast.makeText(
					activity,
					"分享至QQ，我在瑞应书院分享了一位老师："
							+ activity.teacher.getName() + "，有"
							+ activity.teacher.getRaterCount() + "位同学评价她，评价为"
							+ activity.teacher.getRating() + "星。", Toast.LENGTH_SHORT)
					.show();
			break;
		case 5:
			Toast.makeText(
					activity,
					"分享至腾讯微博，我在瑞应书院分享了一位老师："
							+ activity.teacher.getName() + "，有"
							+ activity.teacher.getRaterCount() + "位同学评价她，评价为"
							+ activity.teacher.getRating() + "星。", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
		activity.photoPopup.dismiss();
	}
}
