/*
 * Main-thread handler for system notification results. Code 100 merges newly fetched notifications
 * into the fragment's list, sends their ids back to the server through NotifyThread, records the
 * newest id in preferences and reloads. Code 200 clears the list and reloads, codes -1 and 1 show
 * an error state, and other codes only log.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.selrivo.android.model.Notification;
import cn.selrivo.android.network.NotifyThread;

@SuppressLint("HandlerLeak")
class SystemNotificationHandler extends Handler {

	final SystemNotificationFragment fragment;

	SystemNotificationHandler(SystemNotificationFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:// 系统通知新消息
			// Hides the empty view first; the branch below may show it again.
			fragment.emptyLayout.setVisibility(View.GONE);
			if (SystemNotificationFragment.debugLog)
				Log.i("SystemNotificationFragment", "收到msg —— 系统通知");
			List<Notification> newItems = (List<Notification>) msg.obj;
			// The list is reversed before appending and reversed back afterwards, so new items
			// land at the front in reverse arrival order: [A,B] plus [X,Y] becomes [Y,X,A,B].
			if (fragment.notifications != null && newItems.size() > 0) {
				Collections.reverse(fragment.notifications);
			}
			JSONArray confirmTasks = new JSONArray();
			int size = newItems.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					fragment.notifications.add(newItems.get(i));
					JSONObject obj = new JSONObject();
					try {
						int n_id = newItems.get(i).getNotifyId();
						obj.put("n_id", n_id);
						confirmTasks.put(obj);
						// Only the last new item's id is compared with last_system_nid, and the
						// stored value only ever moves upward.
						if (i == size - 1) {
							if (n_id > fragment.preferences.getInt(
									"last_system_nid", 0)) {
								fragment.preferences.edit()
										.putInt("last_system_nid", n_id)
										.commit();
								Log.i("SystemNotificationFragment",
										"更新preference中的last_nid为" + n_id);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (SystemNotificationFragment.debugLog)
					Log.i("SystemNotificationFragment", "向服务器发送反馈");
				// The feedback body is a JSON array of {"n_id": id} objects, one per new item.
				Thread confrim = new Thread(new NotifyThread(fragment.context,
						fragment.handler, confirmTasks));
				confrim.start();

				if (fragment.notifications != null) {
					Collections.reverse(fragment.notifications);
				}
				if (SystemNotificationFragment.debugLog)
					Log.i("SystemNotificationFragment", "刷新数据...");
				fragment.startLoadThread();
			} else if (size == 0 && (fragment.notifications == null || fragment.notifications
					.size() == 0)) {
				// The empty state shows only when nothing new arrived and the list already holds
				// nothing.
				fragment.statusText.setText("暂时没有消息");
				fragment.statusText.setVisibility(View.VISIBLE);
				fragment.refreshButton.setVisibility(View.VISIBLE);
				fragment.loadingBar.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 200:// 清空通知
			fragment.emptyLayout.setVisibility(View.GONE);
			if (SystemNotificationFragment.debugLog)
				Log.i("SystemNotificationFragment", "收到清空命令");
			if (!(fragment.notifications == null || fragment.notifications
					.size() <= 0)) {
				// Calling removeAll with the list itself empties it.
				fragment.notifications.removeAll(fragment.notifications);
			}
			fragment.startLoadThread();
			break;
		case -1:// 获取通知失败
			if (SystemNotificationFragment.debugLog)
				Log.i("SystemNotificationFragment", "获取通知失败，请稍后重试");
		// Case -1 has no break, so it falls through and also shows the error text from msg.obj.
		case 1:// 显示错误信息
			fragment.statusText.setText((String) msg.obj);
			fragment.statusText.setVisibility(View.VISIBLE);
			fragment.refreshButton.setVisibility(View.VISIBLE);
			fragment.loadingBar.setVisibility(View.GONE);
			fragment.emptyLayout.setVisibility(View.VISIBLE);

			break;
		default:
			if (SystemNotificationFragment.debugLog)
				Log.i("SystemNotificationFragment", "暂时没有通知");
			break;
		}
	}
}
