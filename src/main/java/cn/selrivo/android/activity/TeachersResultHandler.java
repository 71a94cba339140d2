/*
 * Handles query messages for TeachersActivity. A what of 0 carries a page of Teacher objects to
 * append; 1 and 14 carry a message to show in place of the list. Each branch dismisses the
 * progress dialog and sets the visibility of the hint, menu button, footer and category header.
 * Appending also updates resultCount and posts loadRunnable from a new thread.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import cn.selrivo.android.model.Teacher;

class TeachersResultHandler extends Handler {
	final TeachersActivity activity;

	TeachersResultHandler(TeachersActivity teachersactivity) {
		activity = teachersactivity;
	}

	@Override
	public void handleMessage(Message message) {
		// A null message only dismisses the progress dialog.
		if (message == null) {
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
		} else {
			switch (message.what) {
			case 0:
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				// Hint, menu and footer views are hidden first, and each case below shows only
				// what it needs.
				activity.hintText.setVisibility(View.GONE);
				activity.menuButton.setVisibility(View.GONE);
				activity.hintContainer.setVisibility(View.GONE);
				activity.footerLayout.setVisibility(View.GONE);
				List list = (List) message.obj;
				// A null list takes the empty-page path. Teachers are appended to the existing
				// list.
				if (list != null && list.size() != 0) {
					if (activity.headerVisible)
						activity.categoryLayout.setVisibility(View.VISIBLE);
					else
						activity.categoryLayout.setVisibility(View.GONE);
					for (int i = 0; i < list.size(); i++)
						activity.teachers.add((Teacher) list.get(i));

					(new TeachersLoadThread(this)).start();
					activity.resultList.setSelection(activity.resultList
							.getSelectedItemPosition());
					Toast.makeText(activity, "\u65B0\u589E" + list.size() + "\u6761\u6570\u636E",
							Toast.LENGTH_SHORT).show();
					activity.resultCount = activity.resultCount + list.size();
					// A page of 20 or more shows the load-more button. A shorter page is the last,
					// so the plain footer shows instead. Example: pages of 20 and 5 give a
					// resultCount of 25 with the footer shown.
					if (list.size() < 20) {
						activity.footerMoreButton.setVisibility(View.GONE);
						activity.footerLayout.setVisibility(View.VISIBLE);
					} else {
						activity.footerMoreButton.setVisibility(View.VISIBLE);
						activity.footerLayout.setVisibility(View.GONE);
					}
				} else {
					// With no earlier results, an empty page shows a fixed message in the hint
					// area. Otherwise the list stays and a fixed toast is shown.
					if (activity.resultCount == 0) {
						activity.hintText.setText("\u6CA1\u6709\u67E5\u8BE2\u5230\u4EFB\u4F55\u6570\u636E");
						activity.hintText.setVisibility(View.VISIBLE);
						activity.hintContainer.setVisibility(View.VISIBLE);
						activity.footerLayout.setVisibility(View.VISIBLE);
						if (activity.headerVisible)
							activity.categoryLayout.setVisibility(View.GONE);
					} else {
						if (activity.headerVisible)
							activity.categoryLayout.setVisibility(View.VISIBLE);
						else
							activity.categoryLayout.setVisibility(View.GONE);
						Toast.makeText(activity,
								"\u6CA1\u6709\u66F4\u591A\u6570\u636E",
								Toast.LENGTH_LONG).show();
						activity.footerLayout.setVisibility(View.VISIBLE);
					}
					activity.footerMoreButton.setVisibility(View.GONE);
				}
				break;

			// Both error codes show the text in the hint area with the menu button and hide the
			// footer and header. Code 1 uses toString, while code 14 casts the object to String.
			case 1:
				activity.progressDialog.dismiss();
				activity.hintText.setText(message.obj.toString());
				activity.hintText.setVisibility(View.VISIBLE);
				activity.menuButton.setVisibility(View.VISIBLE);
				activity.hintContainer.setVisibility(View.VISIBLE);
				activity.footerLayout.setVisibility(View.GONE);
				activity.categoryLayout.setVisibility(View.GONE);
				break;

			case 14:
				activity.progressDialog.dismiss();
				activity.hintText.setText((String) message.obj);
				activity.hintText.setVisibility(View.VISIBLE);
				activity.menuButton.setVisibility(View.VISIBLE);
				activity.hintContainer.setVisibility(View.VISIBLE);
				activity.footerLayout.setVisibility(View.GONE);
				activity.categoryLayout.setVisibility(View.GONE);
				break;
			}
		}
	}
}
