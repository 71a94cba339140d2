/*
 * Shows the signed-in user's follow lists in a ListView and lets the user create, edit, collect or
 * delete them. onCreate reads the numeric user id, builds the handlers, then starts MyListTask on
 * a background thread with resultHandler. It then hands the same followLists instance to
 * ShareStatusAdapter. The create, collect and delete threads also report through resultHandler.
 * Results from child screens and the context menu change followLists in place and then call
 * refreshList so the list view catches up.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.ShareStatusAdapter;
import cn.selrivo.android.model.ConcernList;
import cn.selrivo.android.network.CollectListThread;
import cn.selrivo.android.network.CreateListThread;
import cn.selrivo.android.network.DeleteListThread;
import cn.selrivo.android.network.MyListTask;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFollowListActivity extends Activity {
		
	/**
	 * Package-visible fields are read by the listener and handler classes, which are built with
	 * this activity.
	 */
	private ListView followListView;
	private ImageButton backButton;
	private Button addButton;
	TextView messageText;
	Button retryButton;
	
	// 空数据提示布局
	LinearLayout emptyLayout;
	
	// 异步加载的progressBar
	ProgressBar progressBar;
	
	// 关注列表数据
	List<ConcernList> followLists;
	/**
	 * Holds the list most recently returned by a child screen or picked from the context menu, so
	 * the network threads and handlers can act on it.
	 */
	public ConcernList selectedFollowList;
	
	ShareStatusAdapter adapter;
	
	// 当前用户ID
	public int userId;
	
	// 页号
	public int pageIndex;
	
	SharedPreferences preferences;

	// 异步请求结果handlers
	Handler resultHandler;
	private Handler errorHandler;

	// ---------------------------------
	// 监听器
	// ---------------------------------
	
	// 通知适配器更新
	Runnable refreshRunnable = new FollowAdapterNotifier(this);

	// 列表项点击监听器
	private AdapterView.OnItemClickListener itemClickListener = new FollowItemClickListener2(this);

	// 关闭
	private View.OnClickListener backClickListener = new FollowCloseListener(this);

	// 添加
	private View.OnClickListener addClickListener = new AddFollowClickListener(this);

	// 重新加载
	private View.OnClickListener retryClickListener = new MyFollowRefreshListener(this);

	// 初始化用户数据
	private void initUserData() {
		preferences = this.getSharedPreferences("raying_preferences",
				Context.MODE_PRIVATE);
		// Throws NumberFormatException if the stored user id is not a decimal integer. It must run
		// before loadFollowList, which passes userId to the request.
		userId = Integer.parseInt(RingApplication.currentUser.getUserId());

	}

	private void initHandlers() {
		
		// One handler receives the results of the list load, create, collect and delete threads.
		resultHandler = new FollowListHandler3(this);
		
		errorHandler = new FollowListNoopHandler(this);
	}
	
	// 刷新列表
	final void refreshList(){
		// Called after followLists has been changed in place, so the adapter, which shares that
		// list, can be brought up to date.
		new FollowRefreshThread(this).start();
	}

	private void loadFollowList() {
		// A fresh list is made on each load. onCreate builds the adapter only after this call, so
		// the adapter and this field point at the same instance; reversing the order would give
		// the adapter null.
		followLists = new ArrayList<ConcernList>();
		// On the first load pageIndex is still 0, the Java default for an unset int field.
		new Thread(new MyListTask(this, resultHandler, userId, pageIndex, true, 1)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The extra is read before the request code is checked, so every screen started for a
		// result must return a non-null Intent.
		selectedFollowList = (ConcernList) data.getSerializableExtra("newFollowList");
		switch (requestCode) {

		// Request 100 is the create flow: result code 0 sends the returned list to
		// CreateListThread, 2 only shows a cancelled toast, and any other code shows an
		// unknown-error toast.
		case 100:
			switch (resultCode) {
			case 0:
				new Thread(new CreateListThread(this, resultHandler, selectedFollowList, userId)).start();
				break;
			case 2:
				Toast.makeText(this, "操作已取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			}
			break;

		// Request 101 is the edit flow, and only RESULT_OK is handled; other codes fall through to
		// the super call.
		case 101:

			switch (resultCode) {

			case Activity.RESULT_OK:

				int position = data.getIntExtra("position", -1);
				boolean canceled = data.getBooleanExtra("canceled", false);
				boolean goToAddTeacher = data.getBooleanExtra("goToAddTeacher", false);

				// A position of -1, the default when the extra is absent, means the child changed
				// no row.
				if (position > -1) {

					if (canceled) {
						
						// The position must lie within followLists; a removed row shifts every
						// later index down by one before the refresh.
						followLists.remove(position);
						refreshList();
						
					} else {

						ConcernList newFollowList = (ConcernList) data
								.getSerializableExtra("followList");
						followLists.set(position, newFollowList);
						
						refreshList();
					}

				}

				if (goToAddTeacher) {

					// The flag is put on this activity's own launch Intent, so the screen that
					// opened this one receives it when this one finishes.
					Intent i = getIntent();
					Bundle b = new Bundle();
					b.putBoolean("goToAddTeacher", true);
					i.putExtras(b);

					setResult(RESULT_OK, i);
					finish();
				}

				break;
			}

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	

	// 上下文菜单点击监听器
	private View.OnCreateContextMenuListener contextMenuListener = new FollowDeleteMenuListener(this);

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The menu position indexes followLists directly, because the adapter shows that list row
		// for row.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		// Property id 2 sends a collect request, 0 or 1 sends a delete request, and any other
		// value sends nothing.
		case 1:

			selectedFollowList = followLists.get(menuInfo.position);

			// 属性为2时发送收藏请求
			if (selectedFollowList.getPropertyId() == 2) {
				new Thread(new CollectListThread(this, resultHandler,
						selectedFollowList.getConcernListId(),
						Integer.parseInt(RingApplication.currentUser.getUserId()), 1))
						.start();

			// 属性为0或1时发送删除请求
			} else if (selectedFollowList.getPropertyId() == 0
					|| selectedFollowList.getPropertyId() == 1) {
				new Thread(new DeleteListThread(this, resultHandler,
						selectedFollowList.getConcernListId())).start();
			}
			break;
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Order matters: views are found first, then user data and handlers are set up, then the load
	 * starts and the adapter is bound to the list it created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_follows);

		backButton = (ImageButton) findViewById(R.id.back_button);
		followListView = (ListView) findViewById(R.id.follow_list_view);
		addButton = (Button) findViewById(R.id.add_follow);
		
		// 初始化空数据提示布局
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		
		// 初始化用户数据
		initUserData();

		// 初始化handler
		initHandlers();
		
		loadFollowList();

		adapter = new ShareStatusAdapter(this, followLists);
		followListView.setAdapter(adapter);

		followListView.setOnCreateContextMenuListener(contextMenuListener);
		followListView.setOnItemClickListener(itemClickListener);

		backButton.setOnClickListener(backClickListener);
		addButton.setOnClickListener(addClickListener);
		
		// 初始化异步加载的progressBar
		progressBar = (ProgressBar) findViewById(R.id.progress_loading);
		
		messageText = (TextView) findViewById(R.id.message_text);
		retryButton = (Button) findViewById(R.id.retry_load);
		
		// The retry button gets its listener only after the progress bar and message text are
		// found, so a retry can use them.
		retryButton.setOnClickListener(retryClickListener);

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The analytics page is ended before the session pause, mirroring the start-then-resume
		// order in onResume.
		MobclickAgent.onPageEnd("MyFollowListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyFollowListActivity");
		MobclickAgent.onResume(this);
	}

}
