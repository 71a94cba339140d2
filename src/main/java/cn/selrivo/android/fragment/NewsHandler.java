/*
 * Main-thread handler for news loading results: every message first refreshes the fragment's
 * refresh time. Code 0 then appends a batch of news, and code 1 shows an error toast.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

@SuppressLint("HandlerLeak")
class NewsHandler extends Handler {

	final NewsFragment fragment;

	NewsHandler(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {// 处理子线程消息，更新UI
		fragment.updateRefreshTime();
		switch (msg.what) {
		case 0:
			List list = (List) msg.obj;
			if (list != null && list.size() > 0) {
				fragment.newsList.addAll(list);
				// offset counts the items loaded so far, e.g. 20 plus a batch of 10 becomes 30.
				fragment.offset = fragment.offset + list.size();
				fragment.adapter.refresh();
			} else {
				Toast.makeText(fragment.context, "没有更多数据", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 1:
			Toast.makeText(fragment.context, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
