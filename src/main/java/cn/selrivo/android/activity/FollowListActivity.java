/*
 * Shows one follow list: a header with its name, creator, collector count and description, the
 * list's teachers as rows, and a load-more footer. onCreate reads the ConcernList from the
 * "followList" extra, picks which title-bar buttons show from the "from" extra and the list's
 * property id, attaches the listeners and starts a TeacherListThread for page 0 that reports to
 * membersHandler. A context-menu action sends a follow request through FollowTeacherThread to
 * requestHandler. Back returns the list, its position and the canceled flag to the caller as a
 * RESULT_OK result.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.CheckHasCollectedThread;
import cn.selrivo.android.network.FollowTeacherThread;
import cn.selrivo.android.network.TeacherListThread;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListActivity extends Activity {

	private ImageButton backButton;
	private ListView listView;
	private View headerView;
	View footerView;
	cn.selrivo.android.adapter.RingItemAdapter teacherAdapter;
	private Button headerShareButton;
	TextView titleText;
	TextView descriptionText;
	private TextView creatorText;
	TextView followerCountText;
	TextView ratingText;
	TextView timeText;
	private Intent launchIntent;
	EditText searchEdit;

	/**
	 * Page of members to request; initList sets it to 0 and onCreate asks for that page first.
	 */
	int pageIndex;
	/**
	 * Taken from followList.getPropertyId(); when "from" is 1, values 0, 1 and 2 choose the button
	 * setup and any other value leaves the layout's defaults.
	 */
	int listType;

	Button addButton;

	int followListId;

	cn.selrivo.android.model.ConcernList followList;
	TextView emptyText;

	LinearLayout detailLayout;
	Handler membersHandler;
	/**
	 * Sent back to the caller under "canceled" by onBackPressed; it starts false and nothing in
	 * this class sets it.
	 */
	boolean canceled = false;

	EditText commentEdit;
	Switch notifySwitch;
	RelativeLayout memberRow;
	RelativeLayout commentRow;
	LinearLayout shareLayout;
	RelativeLayout groupRow;
	ImageButton addImageButton;

	private Button messageButton;
	private Button collectButton;

	Button removeButton;
	Button editButton;
	ImageButton menuButton;
	private Button moreButton;
	private Handler requestHandler;
	int userId;
	private int fromType;
	/**
	 * Backing list of the adapter, created once in initList and handed to RingItemAdapter, so rows
	 * must go into this same instance to be shown.
	 */
	protected List<cn.selrivo.android.model.Teacher> teacherList;
	Handler loadHandler;
	/**
	 * Each listener object is built at field initialization with a reference to this activity,
	 * before onCreate runs; onCreate only attaches them to views.
	 */
	private View.OnClickListener collectListener = new FollowListAddTeacherListener(
			this);
	private View.OnClickListener menuListener = new FollowListReloadListener(
			this);
	private CompoundButton.OnCheckedChangeListener notifyCheckListener = new FollowListShareCheckListener(
			this);
	private View.OnClickListener removeListener = new FollowListCollectClickListener(
			this);
	/**
	 * Index of this list in the caller's list, from the "position" extra and -1 when absent;
	 * onBackPressed sends it back unchanged.
	 */
	int position;
	private View.OnClickListener editListener = new FollowListUncollectClickListener(
			this);
	private View.OnClickListener addListener = new FollowListEditToggleListener(
			this);
	private View.OnClickListener headerShareListener = new FollowListSaveListener(
			this);
	private View.OnClickListener messageListener = new FollowListCancelEditListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new FollowListItemClickListener(
			this);
	private View.OnClickListener addImageListener = new FollowListRetryListener(
			this);
	private View.OnClickListener moreListener = new FollowListLoadMoreListener(
			this);
	private View.OnCreateContextMenuListener contextMenuListener = new FollowListContextMenuListener(
			this);
	Runnable refreshRunnable = new FollowListNotifyRunnable(this);
	private View.OnClickListener backListener = new FollowListDoneListener(this);

	/** 初始化Handlers */
	private void initHandlers() {
		membersHandler = new FollowListHandler(this);
		loadHandler = new FollowListCollectHandler(this);
		requestHandler = new FollowListDeleteHandler(this);
	}

	private void initList() {
		teacherList = new ArrayList<cn.selrivo.android.model.Teacher>();
		pageIndex = 0;
	}

	/**
	 * Starts a FollowListRefreshThread for this activity and returns without waiting for it.
	 */
	final void reloadList() {
		new FollowListRefreshThread(this).start();
	}

	@Override
	public void onBackPressed() {
		// The launch intent is reused as the result, so its other extras travel back; the keys
		// "position" and "followList" match those HotFollowListActivity reads for request code
		// 1000.
		Intent data = getIntent();
		Bundle extras = new Bundle();
		extras.putSerializable("followList", followList);
		extras.putInt("position", position);
		extras.putBoolean("canceled", this.canceled);
		data.putExtras(extras);
		this.setResult(RESULT_OK, data);
		this.finish();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position counts the header view as row 0, so the teacher index is info.position -
		// 1; a long press on row 3 picks teacherList.get(2).
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Only item id 1 is handled; any other id goes straight to the superclass call.
		switch (item.getItemId()) {
		case 1:
			try {
				// Builds a one-element array such as
				// [{"type":"1","teacher_ID":"7","list_ID":"5"}], every value as a string, and
				// passes its text to FollowTeacherThread, which reports to requestHandler.
				JSONArray teacherArray = new JSONArray();
				JSONObject jsonTeacher = new JSONObject();
				jsonTeacher.put("type", "1");
				jsonTeacher.put("teacher_ID",
						"" + teacherList.get(info.position - 1).getTId());
				jsonTeacher.put("list_ID",
						"" + followList.getConcernListId());
				teacherArray.put(jsonTeacher);
				Thread thread = new Thread(new FollowTeacherThread(
						FollowListActivity.this, requestHandler, teacherArray
								.toString()));
				thread.start();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(FollowListActivity.this, "操作失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_list);

		// Header and footer are inflated without a parent and added to the ListView later, so
		// their child views are found through headerView and footerView, not the activity.
		headerView = getLayoutInflater().inflate(
				R.layout.head_follow_list_detail, null);
		footerView = getLayoutInflater().inflate(R.layout.button_load_more,
				null);
		launchIntent = getIntent();
		// Requires a "followList" extra; its list id and property id drive the member fetch and
		// the button setup below.
		followList = (cn.selrivo.android.model.ConcernList) launchIntent
				.getExtras().getSerializable("followList");
		followListId = followList.getConcernListId();
		listType = followList.getPropertyId();

		backButton = (ImageButton) findViewById(R.id.btn_back);
		listView = (ListView) findViewById(R.id.list_follows);
		addButton = (Button) findViewById(R.id.btn_add);
		collectButton = (Button) findViewById(R.id.btn_collect);
		editButton = (Button) findViewById(R.id.btn_edit);
		removeButton = (Button) findViewById(R.id.btn_delete);
		titleText = (TextView) findViewById(R.id.activity_title_text);
		menuButton = (ImageButton) findViewById(R.id.btn_gear);

		headerShareButton = (Button) headerView.findViewById(R.id.btn_share);
		messageButton = (Button) headerView
				.findViewById(R.id.btn_add_description);
		searchEdit = (EditText) headerView.findViewById(R.id.teacher_search_edit);
		descriptionText = (TextView) headerView
				.findViewById(R.id.follow_list_description);
		creatorText = (TextView) headerView
				.findViewById(R.id.follow_list_creator);
		followerCountText = (TextView) headerView
				.findViewById(R.id.follow_list_follower_count);
		detailLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_list_details);
		memberRow = (RelativeLayout) headerView
				.findViewById(R.id.row_follow_members);
		shareLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_save_notify);
		commentEdit = (EditText) headerView.findViewById(R.id.rating_count_text);
		commentRow = (RelativeLayout) headerView.findViewById(R.id.row_comment);
		notifySwitch = (Switch) headerView.findViewById(R.id.switch_share);
		ratingText = (TextView) headerView.findViewById(R.id.rating_text);
		timeText = (TextView) headerView.findViewById(R.id.time_text);
		groupRow = (RelativeLayout) headerView.findViewById(R.id.row_group_add);
		addImageButton = (ImageButton) headerView
				.findViewById(R.id.btn_add_image);
		emptyText = (TextView) headerView.findViewById(R.id.false_text);

		// A guest (from the hot lists) has no user id and is sent as 0, as HotFollowListActivity does.
		userId = RingApplication.loggedIn ? Integer.parseInt(RingApplication.currentUser.getUserId()) : 0;

		// Handlers must exist before any thread starts, since each thread is given one and an
		// unassigned field would be passed as null; initList must also precede the adapter so it
		// wraps the same list.
		initHandlers();
		initList();

		fromType = launchIntent.getIntExtra("from", 0);
		position = launchIntent.getIntExtra("position", -1);
		Log.i("FollowListActivity", "from = " + fromType);
		// INVISIBLE keeps a button's space in the title bar while GONE removes it, so the branches
		// leave different layouts.
		switch (fromType) {
		case 0:
			addButton.setVisibility(View.INVISIBLE);
			removeButton.setVisibility(View.INVISIBLE);
			// loggedIn is tested first, so currentUser is parsed only for a logged-in user; guests
			// and the list's owner get no collection check.
			if (!RingApplication.loggedIn
					|| followList.getUserId() == Integer
							.parseInt(RingApplication.currentUser.getUserId())) {
				editButton.setVisibility(View.INVISIBLE);
				removeButton.setVisibility(View.INVISIBLE);
			} else {
				// Another user's list: its collection state is requested with loadHandler as the
				// receiver.
				editButton.setVisibility(View.GONE);
				removeButton.setVisibility(View.GONE);
				Thread thread = new Thread(new CheckHasCollectedThread(this,
						loadHandler, userId, followList.getConcernListId()));
				thread.start();
			}
			break;
		case 1:
			// For example property id 0 shows the add and collect buttons and hides the collector
			// count, id 1 shows the same buttons but keeps the count, and id 2 hides add.
			switch (listType) {
			case 0:
				Log.i("FollowListActivity", "listType = " + listType);
				addButton.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.INVISIBLE);
				removeButton.setVisibility(View.INVISIBLE);
				followerCountText.setVisibility(View.GONE);
				collectButton.setVisibility(View.VISIBLE);
				break;
			case 1:
				Log.i("FollowListActivity", "listType = " + listType);
				addButton.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.INVISIBLE);
				removeButton.setVisibility(View.INVISIBLE);
				collectButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				Log.i("FollowListActivity", "收藏列表");
				addButton.setVisibility(View.INVISIBLE);
				editButton.setVisibility(View.INVISIBLE);
				removeButton.setVisibility(View.INVISIBLE);
				if (!RingApplication.loggedIn
						|| followList.getUserId() == userId) {
					editButton.setVisibility(View.INVISIBLE);
					removeButton.setVisibility(View.INVISIBLE);
					collectButton.setVisibility(View.VISIBLE);
				} else {
					editButton.setVisibility(View.GONE);
					removeButton.setVisibility(View.GONE);
					Thread thread = new Thread(new CheckHasCollectedThread(
							this, loadHandler, userId, followList.getConcernListId()));
					thread.start();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// 设置标题和描述
		titleText.setText(followList.getName());

		creatorText.setText(followList.getUserName());
		Log.i("FollowListActivity", "创建者为：" + followList.getUserName());
		// A collect count of 12 shows "12" followed by the suffix.
		followerCountText.setText(followList.getCollectNumbers() + "人收藏");
		descriptionText
				.setText(followList.getDescription() == null
						|| "".equals(followList.getDescription()) ? "（暂无简介）"
						: followList.getDescription());
		// Header and footer are added before setAdapter, which older platform versions require for
		// a ListView.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setSelector(R.drawable.list_selector_holo_light);
		// 20 members hides the load-more footer; 21 keeps it shown.
		if (followList.getNumbers() <= 20) {
			footerView.setVisibility(View.GONE);
		}

		teacherAdapter = new cn.selrivo.android.adapter.RingItemAdapter(
				this, teacherList);
		listView.setAdapter(teacherAdapter);

		listView.setOnCreateContextMenuListener(contextMenuListener);

		addButton.setOnClickListener(addListener);
		editButton.setOnClickListener(editListener);
		removeButton.setOnClickListener(removeListener);
		headerShareButton.setOnClickListener(headerShareListener);
		messageButton.setOnClickListener(messageListener);
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(backListener);
		moreButton = (Button) footerView.findViewById(R.id.btn_load_more);
		moreButton.setOnClickListener(moreListener);
		collectButton.setOnClickListener(collectListener);
		notifySwitch.setOnCheckedChangeListener(notifyCheckListener);
		addImageButton.setOnClickListener(addImageListener);
		menuButton.setOnClickListener(menuListener);

		// The first page, pageIndex 0 here, is fetched off the UI thread and delivered to
		// membersHandler.
		Thread getMembersThread = new Thread(new TeacherListThread(this,
				membersHandler, pageIndex, followListId));
		getMembersThread.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and pause pair with onResume's page start and resume under the same page name.
		MobclickAgent.onPageEnd("FollowListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FollowListActivity");
		MobclickAgent.onResume(this);
	}
}
