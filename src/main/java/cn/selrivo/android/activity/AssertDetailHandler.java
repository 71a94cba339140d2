/*
 * Merges the results of reply-page fetches into the detail screen's shared state: the replies
 * list, the paging offset and the footer button. Code 1 instead puts a String into the header
 * title and shows the content views and back button.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class AssertDetailHandler extends Handler {

	final TeacherAssertDetailActivity activity;

	AssertDetailHandler(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 0:
			List listItems = (List) msg.obj;
			// A null or empty page means there is no more data. The toast appears only past the
			// first page, where offset is non-zero, and the footer always hides.
			if (listItems == null || listItems.size() == 0) {
				if (activity.offset != 0)
					Toast.makeText(activity, "没有更多数据", Toast.LENGTH_LONG).show();
				activity.footerButton.setVisibility(View.GONE);
			} else {
				// The items are appended before the refresh is posted, so the adapter sees them
				// when notifyDataSetChanged runs.
				activity.replies.addAll(listItems);
				AssertDetailRefreshThread thread = new AssertDetailRefreshThread(
						this);
				thread.start();
				activity.listView.setSelection(activity.listView
						.getSelectedItemPosition());
				if (activity.offset != 0)
					Toast.makeText(activity, "新增" + listItems.size() + "条数据",
							Toast.LENGTH_SHORT).show();
				// The offset advances by the page length. For example, with pageSize 10, a page of
				// 7 items moves the offset by 7 and hides the footer, because no further page is
				// expected.
				activity.offset += listItems.size();
				if (listItems.size() < activity.pageSize)
					activity.footerButton.setVisibility(View.GONE);
				else {
					activity.footerButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 1:
			activity.headerTitle.setText((String) msg.obj);
			activity.headerTitle.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.backButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
