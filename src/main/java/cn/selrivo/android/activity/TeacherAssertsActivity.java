/*
 * Lists the comments about one teacher, loading them a page at a time and letting the user re-sort
 * what is loaded. onCreate builds the three sort popups, the header and footer views and a
 * TeacherAssertAdapter over assertList, creates refreshHandler, then calls loadAssertList.
 * loadAssertList runs CommentFetcher on a new thread with the teacher id, keyword and pageIndex.
 * refreshHandler appends only comments not already listed and advances pageIndex. Sorting reorders
 * assertList in place, and refreshList then queues an adapter refresh. Results from the question
 * screen and from request code 100 add or replace entries.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.TeacherAssertAdapter;
import cn.selrivo.android.db.Database;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.network.CommentFetcher;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class TeacherAssertsActivity extends Activity {
	ImageButton				backButton;
	private ImageButton		menuButton;
	private View			headerView;
	View					footerView;
	private TextView		titleText;
	ImageView 				sortOneIcon;
	ImageView 				sortTwoIcon;
	ImageView 				sortThreeIcon;
	TextView 				timeText;
	TextView 				labelText;
	ListView				listView;
	Teacher					teacher;
	List<TeacherComment>	assertList;
	TeacherAssertAdapter	adapter;

	/**
	 * Page number passed to CommentFetcher. refreshHandler adds one per non-empty page, and
	 * refreshClickListener resets it to 0.
	 */
	int						pageIndex;
	int						selectedSort;
	Handler					refreshHandler;
	Button					filterAllButton;
	private Button			filterHotButton;
	private Button			filterNewButton;
	ProgressDialog			loadingDialog;
	int						pageSize		= 10;
	/**
	 * Size of the last non-empty page received, not the number of new entries that page added.
	 */
	int						loadedLength	= 0;
	/**
	 * Set back to true on each reload from page 0.
	 */
	boolean					hasMoreItems	= true;
	boolean					showName		= true;
	boolean					showTime		= true;
	/**
	 * Search text sent with every fetch; it stays empty in this class.
	 */
	String					keyword			= "";
	TextView				headerTitle;

	LinearLayout			bottomBar;
	private LinearLayout	sortOneLayout;
	private LinearLayout	sortTwoLayout;
	private LinearLayout	sortThreeLayout;
	TextView 		countText;
	RelativeLayout	rootLayout;
	private View	popupViewOne;
	private View	popupViewTwo;
	private View	popupViewThree;
	private PopupWindow			popupOne;
	private PopupWindow			popupTwo;
	private PopupWindow			popupThree;
	private RelativeLayout		rootLayoutPopup;
	
	private OnClickListener assertBackClickListener	= new OnClickListener() {
		public void onClick(View v) {
				finish();
		}
	};
	/**
	 * Toggles the first sort popup under the sort bar. Opening it turns its own arrow up and the
	 * other two down; closing it leaves the arrows as they are.
	 */
	private OnClickListener sortOneClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (popupOne.isShowing()) {
				popupOne.dismiss();
			} else {
				sortThreeIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				sortOneIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
				sortTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				popupOne.showAsDropDown(bottomBar, 0, 0);
			}
		}
	};

	/**
	 * Same toggle for the second sort popup and its arrow.
	 */
	private OnClickListener sortTwoClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (popupTwo.isShowing()) {
				popupTwo.dismiss();
			} else {
				sortOneIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				sortThreeIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				sortTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
				popupTwo.showAsDropDown(bottomBar, 0, 0);
			}
		}
	};

	/**
	 * Same toggle for the third popup and its arrow.
	 */
	private OnClickListener sortThreeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (popupThree.isShowing()) {
				popupThree.dismiss();
			} else {
				sortTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				sortOneIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
				sortThreeIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
				popupThree.showAsDropDown(bottomBar, 0, 0);
			}
		}
	};

	private void initAssertList() {
		assertList = new ArrayList<TeacherComment>();
	}

	/**
	 * Closes whichever sort popup is open, checking one, two, then three. Only when none is
	 * showing does it open the question screen for a result with request code 400.
	 */
	private OnClickListener assertMenuClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (popupOne.isShowing()) {
				popupOne.dismiss();
			} else if (popupTwo.isShowing()) {
				popupTwo.dismiss();
			} else if (popupThree.isShowing()) {
				popupThree.dismiss();
			} else {
				Intent intent = new Intent(TeacherAssertsActivity.this, AskQuestionActivity.class);
				intent.putExtra("teacher", teacher);
				startActivityForResult(intent, 400);
			}
		}
	};

	/**
	 * Shows a progress dialog and fetches the current page for this teacher and keyword on a new
	 * thread. refreshHandler receives the result and dismisses the dialog.
	 */
	final void loadAssertList() {
		loadingDialog = ProgressDialog.show(this, "加载数据", "正在加载评价数据，请稍候...");
		loadingDialog.setOnKeyListener(dialogKeyListener);
		new Thread(new CommentFetcher(TeacherAssertsActivity.this, refreshHandler, teacher.getTId(),keyword, pageIndex)).start();
	}
	
	/**
	 * Empties assertList in place so the adapter keeps the same list object. It clears the stored
	 * comment cache on a background thread that nothing waits for.
	 */
	final void clearAssertList(){
		assertList.removeAll(assertList);
		new Thread(){
			public void run(){
				Database database = new Database(TeacherAssertsActivity.this);
				database.clearAssertCache();
			}
		}.start();
	}

	/**
	 * Queues the adapter refresh on refreshHandler's thread, after any message being handled.
	 */
	private void refreshList() {
		refreshHandler.post(refreshTask);
	}

	/**
	 * Only RESULT_OK is handled. Code 100 replaces the entry at the returned position, which
	 * indexes assertList from 0, not the list view. Codes 400 and 401 append the returned comment
	 * and scroll to it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case RESULT_OK:
				if (requestCode == 100) {
					int position = data.getIntExtra("position", 0);
					TeacherComment assertItem = (TeacherComment) data.getSerializableExtra("teacherAssert");
					assertList.set(position, assertItem);
					refreshList();
					listView.setSelection(listView.getSelectedItemPosition());
				} else if (requestCode == 400) {
					TeacherComment assertItem = (TeacherComment) data.getSerializableExtra("teacherAssert");
					assertList.add(assertItem);
					refreshList();
					// The header takes list view position 0, so 5 comments sit at positions 1 to
					// 5, and setSelection(5) shows the newly appended last one.
					listView.setSelection(assertList.size());
				} else if (requestCode == 401) {
					Log.i("TeacherAssertsActivity", "从问题界面返回");
					TeacherComment assertItem = (TeacherComment) data.getSerializableExtra("teacherAssert");
					assertList.add(assertItem);
					refreshList();
					listView.setSelection(assertList.size());
				}
		}
	}

	Runnable						refreshTask				= new Runnable() {
																public void run() {
																	adapter.notifyDataSetChanged();
																}
															};
	/**
	 * Reloads from page 0, but only for a logged-in user. When the list has entries it is cleared
	 * and redrawn first, so the fresh first page isn't merged into old entries.
	 */
	private OnClickListener			refreshClickListener	= new OnClickListener() {
																public void onClick(View v) {
																	if (RingApplication.loggedIn == false) {
																		Toast.makeText(TeacherAssertsActivity.this, "评价时需要登陆", Toast.LENGTH_SHORT).show();
																	} else {
																		hasMoreItems = true;
																		pageIndex = 0;
																		if(assertList.size()>0){
																			clearAssertList();
																			refreshList();
																		}
																		loadAssertList();
																	}
																}
															};

	DialogInterface.OnKeyListener	dialogKeyListener		= new DialogInterface.OnKeyListener() {
																public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
																	if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
																		return true;
																	}
																	return false;
																}
															};

	/**
	 * Sorts the loaded comments newest first by timeMillis, in place, and disables this button
	 * while enabling the other two. Comparing the longs instead of subtracting them avoids
	 * overflow, and ties keep their order because Collections.sort is stable.
	 */
	private OnClickListener filterNewClickListener = new OnClickListener() {
		public void onClick(View v) {
			filterNewButton.requestFocus();
			String tmp=bottomBar.getResources().getString(R.string.filter_new)+"・"+bottomBar.getResources().getString(R.string.all_assert);
			countText.setText(tmp);
			filterAllButton.setEnabled(true);
			filterNewButton.setEnabled(false);
			filterHotButton.setEnabled(true);
			Collections.sort(assertList, new Comparator<TeacherComment>() {
				@Override
				public int compare(TeacherComment lhs, TeacherComment rhs) {
					if (lhs.getTimeMillis() < rhs.getTimeMillis()) {
						return 1;
					} else if (lhs.getTimeMillis() > rhs.getTimeMillis()) {
						return -1;
					}else{
						return 0;
					}
				}
			});
			refreshList();
		}
	};
	
	/**
	 * Same as the newest-first filter, but orders by up count, highest first.
	 */
	private OnClickListener filterHotClickListener = new OnClickListener(){
		public void onClick(View v){
			filterHotButton.requestFocus();
			countText.setText(bottomBar.getResources().getString(R.string.filter_hot)+"・"+bottomBar.getResources().getString(R.string.all_assert));
			filterAllButton.setEnabled(true);
			filterNewButton.setEnabled(true);
			filterHotButton.setEnabled(false);
			Collections.sort(assertList, new Comparator<TeacherComment>() {
				@Override
				public int compare(TeacherComment lhs, TeacherComment rhs) {
					if (lhs.getNumberOfUp() < rhs.getNumberOfUp()) {
						return 1;
					} else if (lhs.getNumberOfUp() > rhs.getNumberOfUp()) {
						return -1;
					}else{
						return 0;
					}
					}
				});
			refreshList();
		}
		
	};
	
	
	/**
	 * Option 1 sorts by reply count and option 2 by time, both descending and in place, and both
	 * close the first sort popup. Option 0 does nothing.
	 */
	private RadioGroup.OnCheckedChangeListener sortRadioListener=new RadioGroup.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.options_list_0:
						break;
					case R.id.options_list_1:
						popupOne.dismiss();
						Collections.sort(assertList, new Comparator<TeacherComment>() {
							@Override
							public int compare(TeacherComment lhs, TeacherComment rhs) {
										if (lhs.getNumberOfSubComment() < rhs.getNumberOfSubComment()) {
											return 1;
										} else if (lhs.getNumberOfSubComment() > rhs.getNumberOfSubComment()) {
											return -1;
										}else{
											return 0;
										}
									}
								});
						refreshList();
						break;
					case R.id.options_list_2:
						popupOne.dismiss();
						Collections.sort(assertList, new Comparator<TeacherComment>() {
								public int compare(TeacherComment lhs, TeacherComment rhs) {
									if (lhs.getTimeMillis() < rhs.getTimeMillis()) {
										return 1;
									} else if (lhs.getTimeMillis() > rhs.getTimeMillis()) {
										return -1;
									}else{
										return 0;
									}
								}
							});
						refreshList();
						break;
					}
				}
			};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_assert);
		headerView = this.getLayoutInflater().inflate(R.layout.teacher_assert_header, null);
		footerView = this.getLayoutInflater().inflate(R.layout.assert_footer, null);
		popupViewOne = getLayoutInflater().inflate(R.layout.popup_sort_layout_one, null);
		popupViewTwo = getLayoutInflater().inflate(R.layout.popup_sort_layout_two, null);
		popupViewThree = getLayoutInflater().inflate(R.layout.popup_layout, null);
		teacher = (Teacher) getIntent().getSerializableExtra("teacher");
		menuButton = (ImageButton) findViewById(R.id.menu_button);
		backButton = (ImageButton) findViewById(R.id.btn_backward);
		rootLayout=(RelativeLayout)findViewById(R.id.questions_layout);
		titleText = (TextView) findViewById(R.id.titlebar_text);
		listView = (ListView) findViewById(R.id.questions_layout_list);
		rootLayoutPopup =(RelativeLayout)findViewById(R.id.assert_layout);
		
		filterAllButton = (Button) footerView.findViewById(R.id.btn_write_assert);
		filterHotButton=(Button) footerView.findViewById(R.id.btn_write_hot);
		filterNewButton=(Button) footerView.findViewById(R.id.btn_write_new);
		bottomBar=(LinearLayout)headerView.findViewById(R.id.assert_sort_bar);
		headerTitle=(TextView)findViewById(R.id.question_reply_count);
		sortOneLayout=(LinearLayout)headerView.findViewById(R.id.filter_layout_new);
		sortTwoLayout=(LinearLayout)headerView.findViewById(R.id.filter_layout_hot);
		sortThreeLayout=(LinearLayout)headerView.findViewById(R.id.filter_layout_all);
		labelText=(TextView)headerView.findViewById(R.id.filter_text_hot);
		countText=(TextView)headerView.findViewById(R.id.filter_text_new);
		timeText=(TextView)headerView.findViewById(R.id.teacher_assert_date);
		sortOneIcon=(ImageView)headerView.findViewById(R.id.filter_icon_hot);
		sortThreeIcon=(ImageView)headerView.findViewById(R.id.filter_icon_all);
		sortTwoIcon=(ImageView)headerView.findViewById(R.id.filter_icon_new);
		// The two sort popups span the full width under the sort bar, while the third is sized to
		// its content and uses the menu animation. Each is focusable and outside-touchable with a
		// background, so an outside tap dismisses it.
		popupOne=new PopupWindow(popupViewOne,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		popupOne.setFocusable(true);
		popupOne.setOutsideTouchable(true);
		popupOne.setBackgroundDrawable(new BitmapDrawable());
		popupOne.setAnimationStyle(R.style.PopupAnimationSort);
		popupTwo=new PopupWindow(popupViewTwo,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		popupTwo.setFocusable(true);
		popupTwo.setOutsideTouchable(true);
		popupTwo.setBackgroundDrawable(new BitmapDrawable());
		popupTwo.setAnimationStyle(R.style.PopupAnimationSort);
		popupThree=new PopupWindow(popupViewThree,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		popupThree.setFocusable(true);
		popupThree.setOutsideTouchable(true);
		popupThree.setBackgroundDrawable(new BitmapDrawable());
		popupThree.setAnimationStyle(R.style.PopupAnimationMenu);
		
		initAssertList();
		// The adapter gets this activity twice, the shared assertList, the teacher, all three
		// popups with their views, and the popup root layout.
		adapter = new TeacherAssertAdapter(this, this, assertList, teacher,popupTwo,popupOne,popupThree,popupViewTwo,popupViewOne,popupViewThree,rootLayoutPopup);
		// Created before loadAssertList runs at the end of onCreate, since the fetch thread is
		// handed this handler.
		refreshHandler=new Handler(){
				@SuppressWarnings("unchecked")
				public void handleMessage(Message msg) {
				// CommentFetcher sends what 103 with the page's List; a failure (104) counts as an empty page.
				List<TeacherComment> temp = msg.what == 103 ? (List<TeacherComment>) msg.obj : new LinkedList<TeacherComment>();
				// Merges the page, skipping any comment whose commentId is already listed.
				// Example: with list ids 1 and 2 and page ids 2 and 3, only 3 is added, yet
				// pageIndex still advances and loadedLength becomes 2. Each check scans the whole
				// list, so the cost grows with list size times page size.
				int length = temp.size();
				if (length > 0) {
					for (TeacherComment tempItem : temp) {
						Boolean unique = true;
						for (TeacherComment oldItem : assertList) {
							if (oldItem.getCommentId() == tempItem.getCommentId()) {
								unique = false;
							}
						}
						if (unique) {
							assertList.add(tempItem);
						}
					}
					adapter.notifyDataSetChanged();
					pageIndex++;
					loadedLength = length;
				}
				// The dialog closes for empty and failed pages too.
				loadingDialog.dismiss();
				refreshList();
			}
		};
		
		menuButton.setOnClickListener(assertMenuClickListener);
		titleText.setText("针对" + teacher.getName() + "的问评");
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		// Must be 0 before the first load at the end of onCreate.
		pageIndex = 0;

		filterAllButton.setOnClickListener(refreshClickListener);
		filterHotButton.setOnClickListener(filterHotClickListener);
		filterNewButton.setOnClickListener(filterNewClickListener);
		sortOneLayout.setOnClickListener(sortOneClickListener);
		sortTwoLayout.setOnClickListener(sortTwoClickListener);
		sortThreeLayout.setOnClickListener(sortThreeClickListener);
		
		backButton.setOnClickListener(assertBackClickListener);
		/* 进来默认的加载方式 */
		loadAssertList();
	}
	

	/* 此处onResume 与 Pause 用于友盟统计分析功能 */
	@Override
	public void onPause() {
		super.onPause();
		// This page-end call pairs with the page-start in onResume, so each visible period is
		// counted once.
		MobclickAgent.onPageEnd("TeacherAssertsActivity"); // 手动统计页面("TeacherAssertsActivity"为页面名称，可自定义)
		MobclickAgent.onPause(TeacherAssertsActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeacherAssertsActivity"); // 手动统计页面("TeacherAssertsActivity"为页面名称，可自定义)
		MobclickAgent.onResume(TeacherAssertsActivity.this);
	}
	
	
}
