/*
 * Handles the result messages of a teacher query for TeachersForAddingActivity. A what of 0
 * carries a page of Teacher objects to append; a what of 1 carries a message to show. It updates
 * the shared result list, running count, tip bar and search button, and posts loadRunnable from a
 * new thread.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import cn.selrivo.android.model.Teacher;

class TeachersForAddingResultHandler extends Handler {
	final TeachersForAddingActivity activity;

	TeachersForAddingResultHandler(
			TeachersForAddingActivity teachersforaddingactivity) {
		activity = teachersforaddingactivity;
	}

	@Override
	public void handleMessage(Message message) {
		// A null message and any what other than 0 or 1 are ignored.
		if (message != null)
			switch (message.what) {
			case 0:
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				activity.titleView.setVisibility(View.GONE);
				List list = (List) message.obj;
				// A null list is handled the same as an empty page.
				if (list != null && list.size() != 0) {
					if (activity.showFilter) {
						activity.tipLayout.setVisibility(View.VISIBLE);
					} else {
						activity.tipLayout.setVisibility(View.GONE);
						Log.i(".............", "here");
					}
					// Teachers are appended, so each page adds to earlier ones until a listener
					// clears the list.
					for (int i = 0; i < list.size(); i++)
						activity.resultList.add((Teacher) list.get(i));

					(new TeachersForAddingLoadThread2(this)).start();
					activity.listView.setSelection(activity.listView
							.getSelectedItemPosition());
					Toast.makeText(activity, "\u65B0\u589E" + list.size() + "\u6761\u6570\u636E",
							Toast.LENGTH_SHORT).show();
					activity.resultCount = activity.resultCount + list.size();
					// A page of fewer than 20 is taken as the last, so the button is hidden.
					// Example: pages of 20 and then 7 give a resultCount of 27 with the button
					// hidden.
					if (list.size() < 20)
						activity.searchButton.setVisibility(View.GONE);
					else
						activity.searchButton.setVisibility(View.VISIBLE);
				} else {
					// An empty first page shows a fixed message in the title view. An empty later
					// page keeps the results and shows a fixed toast instead.
					if (activity.resultCount == 0) {
						activity.titleView.setText("\u6CA1\u6709\u67E5\u8BE2\u5230\u4EFB\u4F55\u6570\u636E");
						activity.titleView.setVisibility(View.VISIBLE);
						if (activity.showFilter)
							activity.tipLayout.setVisibility(View.GONE);
					} else {
						if (activity.showFilter)
							activity.tipLayout.setVisibility(View.VISIBLE);
						else
							activity.tipLayout.setVisibility(View.GONE);
						Toast.makeText(activity,
								"\u6CA1\u6709\u66F4\u591A\u6570\u636E",
								Toast.LENGTH_LONG).show();
					}
					activity.searchButton.setVisibility(View.GONE);
				}
				break;

			// The error branch shows the message object's text as a long toast.
			case 1:
				Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_LONG)
						.show();
				activity.titleView.setVisibility(View.GONE);
				break;
			}
	}
}
