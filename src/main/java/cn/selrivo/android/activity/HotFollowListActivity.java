/*
 * Lists hot follow lists. loadFollows creates the backing list and starts HotListThread with the
 * current user id, or 0 for a guest, reporting to loadHandler; FavoriteCountAdapter shows that
 * same list. When request code 1000 returns RESULT_OK, the entry at the returned position is
 * replaced and reloadList runs, and a true "goToAddTeacher" flag also opens
 * AddTeacherToFollowListHomeActivity.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.HotListThread;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HotFollowListActivity extends Activity {

	private ListView listView;
	private ImageButton backButton;

	List<cn.selrivo.android.model.ConcernList> followList;
	cn.selrivo.android.adapter.FavoriteCountAdapter followAdapter;
	Handler loadHandler;
	private AdapterView.OnItemClickListener itemClickListener = new FollowItemClickListener(
			this);
	Runnable refreshRunnable = new FollowAdapterRefreshRunnable(this);
	private View.OnClickListener backListener = new FollowFinishClickListener(this);
	LinearLayout loadingLayout;
	TextView emptyText;
	ProgressBar progressBar;
	Button retryButton;
	private View.OnClickListener retryListener = new RefreshFollowClickListener(this);

	private void initHandler() {
		loadHandler = new FollowListHandler2(this);
	}

	/** 重新加载列表 */
	final void reloadList() {
		// Starts a FollowListRefreshThread2 for this activity without waiting for it.
		Thread refreshThread = new FollowListRefreshThread2(
				this);
		refreshThread.start();
	}

	private void loadFollows() {
		// The new list must exist before onCreate builds the adapter, which keeps this instance.
		followList = new ArrayList<cn.selrivo.android.model.ConcernList>();
		int userId;
		if (RingApplication.loggedIn) {
			userId = Integer.parseInt(RingApplication.currentUser.getUserId());
		} else {
			userId = 0;
		}
		Thread thread = new Thread(new HotListThread(
				this, loadHandler, userId));
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 1000) {
				int position = data.getIntExtra("position", -1);
				cn.selrivo.android.model.ConcernList list
						= (cn.selrivo.android.model.ConcernList)
								data.getSerializableExtra("followList");
				// Position -1 means the extra was absent and the list is left as is; position 2
				// replaces the third entry.
				if (position > -1) {
					followList.set(position, list);
					reloadList();
				}
				// No tab to switch to from here: the list's "add" button opens the search hub.
				if (data.getBooleanExtra("goToAddTeacher", false)) {
					startActivity(new Intent(this, AddTeacherToFollowListHomeActivity.class));
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follows);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		listView = (ListView) findViewById(R.id.list_follows);
		loadingLayout = (LinearLayout) findViewById(R.id.progress_layout);

		// initHandler runs before loadFollows because the thread is given loadHandler and would
		// otherwise get null.
		initHandler();
		loadFollows();
		followAdapter = new cn.selrivo.android.adapter.FavoriteCountAdapter(
				this, followList);
		listView.setAdapter(followAdapter);

		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(backListener);

		progressBar = (ProgressBar) findViewById(R.id.top_progress_bar);
		emptyText = (TextView) findViewById(R.id.page_false_text);
		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(retryListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HotFollowListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HotFollowListActivity");
		MobclickAgent.onResume(this);
	}
}
