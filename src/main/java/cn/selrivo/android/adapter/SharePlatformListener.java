/*
 * Handles the six target buttons of the share popup: the index set in the adapter's constructor
 * picks which target the toast names, and the toast quotes the selected comment together with the
 * teacher's name.
 */
package cn.selrivo.android.adapter;

import android.view.View;
import android.widget.Toast;

class SharePlatformListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	private int position;
	
	public SharePlatformListener(TeacherAssertAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// Reads the row that a row listener last stored in the shared selectedPosition.
		String text = adapter.assets.get(adapter.selectedPosition).getContent();
		// Each case only shows a toast; an index outside 0 to 5 shows nothing.
		switch (position) {
		case 0:
			Toast.makeText(adapter.context, "分享至微信好友，我在示例学苑分享了一条关于"
					+ adapter.teacher.getName() + "的评价：“" + text + "”。",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(adapter.context, "分享至朋友圈，我在示例学苑分享了一条关于"
					+ adapter.teacher.getName() + "的评价：“" + text + "”。",
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(adapter.context, "分享至新浪微博，我在示例学苑分享了一条关于"
					+ adapter.teacher.getName() + "的评价：“" + text + "”。",
					Toast.LENGTH_SHORT).show();

			break;
		case 3:
			Toast.makeText(adapter.context, "分享至人人，我在示例学苑分享了一条关于"
					+ adapter.teacher.getName() + "的评价：“" + text + "”。",
					Toast.LENGTH_SHORT).show();

			break;
		case 4:
			Toast.makeText(adapter.context, "分享至QQ，我在示例学苑分享了一条关于"
					+ adapter.teacher.getName() + "的评价：“" + text + "”。",
					Toast.LENGTH_SHORT).show();

			break;
		case 5:
			Toast.makeText(adapter.context, "分享至腾讯微博，我在示例学苑分享了一条关于"
					+ adapter.teacher.getName() + "的评价：“" + text + "”。",
					Toast.LENGTH_SHORT).show();
			break;
		}
		// The share popup is dismissed after any button press, including an unmatched index.
		adapter.sharePopup.dismiss();
	}

	
}
