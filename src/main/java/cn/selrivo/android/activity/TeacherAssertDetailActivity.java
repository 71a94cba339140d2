/*
 * Shows one teacher comment with a page of its replies, and lets the viewer open profiles, teacher
 * searches and the question screen from it. onCreate reads the teacher and the comment from the
 * launching intent, fills the list header, wires the listeners and calls loadReplies, which runs
 * CommentReplyFetchThread on a new thread. That thread reports to detailHandler on the main
 * thread, which refills the shared replies list and posts refreshTask through updateHandler so
 * CommentAdapter redraws. sendHandler reloads from the first page after a successful reply.
 * Leaving through the back button or the back key returns the comment and its list position as the
 * result.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.CommentAdapter;
import cn.selrivo.android.model.SubComment;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.network.CommentReplyFetchThread;
import cn.selrivo.android.util.TimeUtil;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TeacherAssertDetailActivity extends Activity {
	ImageButton					backButton;
	private ImageButton			menuButton;
	private View				headerView;
	private View				footerView;
	private TextView			titleText;
	TextView					headerTitle;
	private TextView			timeText;
	private RelativeLayout		userRow;
	private LinearLayout		tagLayout;
	private TextView			tagOne;
	private TextView			tagTwo;
	private TextView			tagThree;
	private Button				replyButton;
	private ImageButton 		moreButton;

	private TextView ratingText;

	private TextView contentText;

	TextView thanksCountText;

	TextView replyCountText;

	private TextView userNameText;

	private TextView nicknameText;

	private ImageView genderIcon;
    RelativeLayout				replyBar;
	private RatingBar 			ratingBar;
	EditText					replyInput;
	RelativeLayout				contentLayout;
	ListView					listView;
	Teacher						teacher;
	TeacherComment				assertItem;
	/**
	 * Shared with CommentAdapter from onCreate on. After initReplies it is only emptied and
	 * refilled in place, never reassigned, so the adapter always sees the current page.
	 */
	List<SubComment>			replies;
	CommentAdapter			adapter;
	Handler						sendHandler;
	Handler						detailHandler;
	Handler						updateHandler;
	cn.selrivo.android.model.SubComment question;
	ProgressDialog				loadingDialog;
	Button						footerButton;
	/**
	 * Start position passed to CommentReplyFetchThread. detailHandler adds pageSize for each
	 * non-empty page, and sendHandler resets it to 0 after a successful reply. Example: two
	 * non-empty loads take it from 0 to 10 and then to 20.
	 */
	int							offset					= 0;
	int							currentUserId			= 0;
	/**
	 * Author id of the shown comment, copied at the end of onCreate and read by userClickListener.
	 */
	int							userId;
	/**
	 * Index the caller passed in the position extra, 0 when absent. It is echoed back in the
	 * result so the caller can find the entry to replace.
	 */
	int 						position;
	/**
	 * Name put in the reply hint: a self marker, the author's name or an anonymous marker.
	 */
	String						replyTarget;
	TextView					replyHint;
	private LinearLayout		userInfoLayout;
	PopupWindow					popup;
	private View				popupView;
	private LinearLayout		popupLayoutOne;
	private LinearLayout		popupLayoutTwo;
	TextView					popupLabelOne;
	TextView					popupLabelTwo;

	/**
	 * Step that offset advances by after each non-empty page, whatever that page's actual size.
	 */
	int							pageSize				= 10;

	private void initReplies() {
		replies = new ArrayList<SubComment>();
	}

	/**
	 * Reuses the launching intent as the result, adds the comment and its position, then closes.
	 * TeacherAssertsActivity reads these two extras when it gets RESULT_OK for request code 100.
	 */
	private OnClickListener backClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("teacherAssert", assertItem);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * Opens AskQuestionActivity for a result with request code 401, passing the comment, its
	 * position and the teacher.
	 */
	private OnClickListener replyClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(TeacherAssertDetailActivity.this, AskQuestionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("teacherAssert", assertItem);
			intent.putExtras(bundle);
			intent.putExtra("position", position);
			intent.putExtra("teacher", teacher);
			startActivityForResult(intent, 401);
		}
	};

	/**
	 * Opens the author's profile. The loggedIn test comes first, so currentUser is read only when
	 * someone is logged in. Logged-out users, and the author viewing their own comment, get
	 * isLocalUser as the string "true"; everyone else gets an empty string.
	 */
	private OnClickListener userClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (RingApplication.loggedIn == false || RingApplication.currentUser.getUserId().equals(userId + "")) {
				Intent intent = new Intent(TeacherAssertDetailActivity.this, UserDetailActivity.class);
				intent.putExtra("isLocalUser", "true");
				intent.putExtra("userId", userId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(TeacherAssertDetailActivity.this, UserDetailActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("isLocalUser", "");
				startActivity(intent);
			}
		}
	};

	/**
	 * Opens a teacher search with the first popup label as the name query. A label that is empty
	 * after trimming shows a toast instead and leaves the popup open.
	 */
	private OnClickListener tagOneClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (popupLabelOne.getText().toString() == null || "".equals(popupLabelOne.getText().toString().trim()) == true) {
				Toast.makeText(TeacherAssertDetailActivity.this, "未指定导师", Toast.LENGTH_SHORT).show();
			} else {
				popup.dismiss();
				Intent intent = new Intent(TeacherAssertDetailActivity.this, TeachersActivity.class);
				intent.putExtra("paramQueryByName", popupLabelOne.getText().toString());
				startActivity(intent);
			}
		}
	};

	/**
	 * Same search using the second label, with no check for a blank label.
	 */
	private OnClickListener tagTwoClickListener = new OnClickListener() {
		public void onClick(View v) {
			popup.dismiss();
			Intent intent = new Intent(TeacherAssertDetailActivity.this, TeachersActivity.class);
			intent.putExtra("paramQueryByName", popupLabelTwo.getText().toString());
			startActivity(intent);
		}
	};

	/**
	 * Toggles the popup: a tap while it shows closes it, otherwise it drops down under the tapped
	 * view.
	 */
	private OnClickListener menuClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (popup.isShowing()) {
				popup.dismiss();
				return;
			} else {
				popup.showAsDropDown(v, 0, 0);
			}
		}
	};

	/**
	 * A tap on a reply aims the reply bar at that reply's author.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ReplyItemClickListener(this);

	/**
	 * Shows up to three space-separated tags and hides the container when tag is null or empty.
	 * The string is trimmed and split on single spaces, so "a b c d" fills all three views and
	 * drops "d", while "a b" shows two and hides the third. Two spaces in a row produce an empty
	 * tag.
	 */
	private void bindTags(String tag, LinearLayout container, TextView tagOne, TextView tagTwo, TextView tagThree) {
		if (tag == null || "".equals(tag)) {
			container.setVisibility(View.GONE);
		} else {
			String[] tags = tag.trim().split(" ");
			if (tags.length > 0) {
				tagOne.setText(tags[0]);
				tagOne.setVisibility(View.VISIBLE);
				container.setVisibility(View.VISIBLE);
			} else {
				container.setVisibility(View.GONE);
			}
			if (tags.length > 1) {
				tagTwo.setText(tags[1]);
				tagTwo.setVisibility(View.VISIBLE);
			} else {
				tagTwo.setVisibility(View.GONE);
			}
			if (tags.length > 2) {
				tagThree.setText(tags[2]);
				tagThree.setVisibility(View.VISIBLE);
			} else {
				tagThree.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Like replyClickListener and also request code 401, but it sends no position extra.
	 */
	private OnClickListener moreClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(TeacherAssertDetailActivity.this, AskQuestionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("teacherAssert", assertItem);
			intent.putExtras(bundle);
			intent.putExtra("teacher", teacher);
			startActivityForResult(intent, 401);
		}
	};

	/**
	 * Returns true only for the first press of the search key, consuming it while the loading
	 * dialog is up. Every other key, repeats included, falls through to the dialog's own handling.
	 */
	DialogInterface.OnKeyListener	dialogKeyListener	= new DialogInterface.OnKeyListener() {
															public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
																if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
																	return true;
																}
																return false;
															}
														};

	/**
	 * Posted to a handler created in onCreate, so the adapter refresh runs on the main thread.
	 */
	Runnable						refreshTask			= new Runnable() {
															public void run() {
																adapter.notifyDataSetChanged();
															}
														};

	/**
	 * Shows a progress dialog first, then fetches the replies to assertItem from offset on a new
	 * thread. The result comes back to detailHandler, which dismisses the dialog. Each call
	 * replaces loadingDialog, so the handler closes the newest one.
	 */
	final void loadReplies() {
		loadingDialog = ProgressDialog.show(this, "加载数据", "正在加载回复数据，请稍候...");
		loadingDialog.setOnKeyListener(dialogKeyListener);
		new Thread(new CommentReplyFetchThread(TeacherAssertDetailActivity.this, detailHandler, assertItem.getCommentId(), offset)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_assert);
		headerView = getLayoutInflater().inflate(R.layout.teacher_assert_detail_header, null);
		footerView = getLayoutInflater().inflate(R.layout.assert_write_layout, null);
		popupView = getLayoutInflater().inflate(R.layout.popup_layout, null);
		// Both extras must be present, because teacher and assertItem are dereferenced right
		// below. The comment arrives under the key "assets", not under the "teacherAssert" key
		// this screen sends back.
		teacher = (Teacher) getIntent().getSerializableExtra("teacher");
		assertItem = (cn.selrivo.android.model.TeacherComment) getIntent().getSerializableExtra("assets");
		Log.i("TeacherAssertDetailActivity", "发表该问评的用户ID为：" + assertItem.getUserId());
		position = getIntent().getIntExtra("position", 0);
		titleText = (TextView) findViewById(R.id.titlebar_text);
		// Falls back to a placeholder name when the teacher has none.
		titleText.setText("问评详情 " + (teacher.getName() == null ? "神秘老师" : teacher.getName()));
		headerTitle = (TextView) findViewById(R.id.question_reply_count);
		contentLayout = (RelativeLayout) findViewById(R.id.questions_layout);
		backButton = (ImageButton) findViewById(R.id.btn_backward);
		userRow = (RelativeLayout) headerView.findViewById(R.id.question_user_row);
		replyButton = (Button) findViewById(R.id.reply_question);
		moreButton=(ImageButton)findViewById(R.id.btn_more);
		replyBar=(RelativeLayout)findViewById(R.id.reply_input_layout);
		replyInput=(EditText)findViewById(R.id.reply_input);
		replyHint=(TextView)findViewById(R.id.reply_hint);
		// Reply sending and the header tap go to separate listener classes that receive this
		// activity; the header one is also given the author's id and name.
		findViewById(R.id.reply_send).setOnClickListener(new ReplySubmitClickListener(this));
		headerView.setOnClickListener(new ReplyClickListener(this, assertItem.getUserId(), assertItem.getUserName()));
		menuButton = (ImageButton) findViewById(R.id.menu_button);
		listView = (ListView) findViewById(R.id.questions_layout_list);
		genderIcon=(ImageView)headerView.findViewById(R.id.current_user_sex);
		// Type 1 picks one gender drawable and any other type picks the other. The rating bar
		// likewise shows only for type 1, and INVISIBLE keeps its space in the layout.
		if(assertItem.getType()==1){
			genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.boy));
		}else{
			genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.girl));
		}
		ratingBar=(RatingBar)headerView.findViewById(R.id.user_rating_bar);
		ratingBar.setVisibility(assertItem.getType()==1 ? View.VISIBLE : View.INVISIBLE);
		ratingText=(TextView)headerView.findViewById(R.id.user_rating_text);
		contentText=(TextView)headerView.findViewById(R.id.fack_teacher_detail);
		thanksCountText=(TextView)headerView.findViewById(R.id.teacher_assert_thanks_text);
		replyCountText=(TextView)headerView.findViewById(R.id.teacher_assert_reply_text);
		userNameText=(TextView)headerView.findViewById(R.id.teacher_assert_reviewer);
		nicknameText=(TextView)headerView.findViewById(R.id.teacher_assert_nick);
		userInfoLayout=(LinearLayout)headerView.findViewById(R.id.current_teacher_card);
		timeText=(TextView)headerView.findViewById(R.id.teacher_assert_date);
		tagLayout=(LinearLayout)headerView.findViewById(R.id.user_tag_layout);
		tagOne=(TextView)headerView.findViewById(R.id.user_tag_layout_one);
		tagTwo=(TextView)headerView.findViewById(R.id.user_tag_layout_two);
		tagThree=(TextView)headerView.findViewById(R.id.user_tag_layout_three);
		popupLabelOne=(TextView)popupView.findViewById(R.id.writer_label_one);
		popupLabelTwo=(TextView)popupView.findViewById(R.id.writer_label_two);
		popupLayoutOne=(LinearLayout)popupView.findViewById(R.id.popuplayout1);
		popupLayoutTwo=(LinearLayout)popupView.findViewById(R.id.popuplayout2);
		footerButton=(Button)footerView.findViewById(R.id.btn_write_assert);
		// Focusable and outside-touchable, with a background, so a tap outside or the back key
		// closes it. PopupWindow needs a background drawable for outside touches to dismiss it on
		// older Android releases.
		popup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.PopupAnimationMenu);
		// Reads its code from the message's data bundle under "what", not from msg.what. Code -1
		// clears the input and sets a not-logged-in hint. Code 0 clears it, sets a success hint
		// and reloads from offset 0 so the new reply appears. Other codes are ignored.
		sendHandler = new Handler() {
			public void handleMessage(Message msg) {
				int what = msg.getData().getInt("what");
				switch (what) {
					case -1:
						replyInput.setText("");
						replyInput.setHint("尚未登陆！");
						break;
					case 0:
						replyInput.setText("");
						replyInput.setHint("回复成功");
						offset = 0;
						loadReplies();
						break;
					default:
						break;
				}
			}
		};
		// Replaces the shown replies with one page. offset moves on only when the page holds at
		// least one entry. The dialog is dismissed in every case.
		detailHandler = new Handler() {
			public void handleMessage(Message msg) {
				// CommentReplyFetchThread sends what 0 with the page's List<SubComment>, what 1 with an
				// error text. Removing the list from itself empties it in place, so the adapter keeps
				// the same list object.
				try {
					if (msg.what == 0) {
						List<SubComment> page = (List<SubComment>) msg.obj;
						replies.removeAll(replies);
						if (page.size() > 0) {
							replies.addAll(page);
							// Example: offset 0 and a page of 7 replies give offset 10, because
							// the step is pageSize and not the page's size.
							offset += pageSize;
						}
					} else {
						Toast.makeText(TeacherAssertDetailActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
					}
					// The refresh is posted rather than run, so it happens after this message is
					// handled. An exception in this block, such as a failed cast, is only logged.
					updateHandler.post(refreshTask);
				} catch (Exception e) {
					Log.e("error", "" + e.getMessage());
				}
				loadingDialog.dismiss();
			}
		};
		// Only sent messages reach handleMessage; refreshTask, posted to this handler, runs as a
		// Runnable and bypasses this method.
		updateHandler = new Handler() {
			public void handleMessage(Message msg) {
				adapter.notifyDataSetChanged();
			}
		};
		initReplies();
		// -1 stands for no logged-in user. parseInt throws NumberFormatException if the stored id
		// is not a decimal integer.
		int currentId = -1;
		if (RingApplication.loggedIn) {
			currentId = Integer.parseInt(RingApplication.currentUser.getUserId());
		} else {
			currentId = -1;
		}
		// The adapter gets the same replies list object that detailHandler fills, plus the current
		// user id as a string.
		adapter = new CommentAdapter(TeacherAssertDetailActivity.this, replies, assertItem, currentId + "");
		// setData is called on the new listener and returns it, so the author's id and name are
		// captured while onCreate runs. Unlike userClickListener, this one passes isLocalUser as a
		// boolean and adds a title extra.
		userRow.setOnClickListener(new OnClickListener() {
			private int targetUserId;

			private String targetUserName;

			public OnClickListener setData(int targetUserId, String targetUserName) {
				this.targetUserId = targetUserId;
				this.targetUserName = targetUserName;
				return this;
			}

			public void onClick(View v) {
				if (RingApplication.loggedIn == false || RingApplication.currentUser.getUserId().equals(targetUserId + "")) {
					Intent intent = new Intent(TeacherAssertDetailActivity.this, UserDetailActivity.class);
					intent.putExtra("isLocalUser", true);
					intent.putExtra("title", "自己");
					intent.putExtra("userId", targetUserId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(TeacherAssertDetailActivity.this, UserDetailActivity.class);
					intent.putExtra("userId", targetUserId);
					intent.putExtra("title", targetUserName);
					intent.putExtra("isLocalUser", "");
					startActivity(intent);
				}
			}
		}.setData(assertItem.getUserId(), assertItem.getUserName()));
		replyButton.setOnClickListener(replyClickListener);
		listView.setOnItemClickListener(itemClickListener);
		moreButton.setOnClickListener(moreClickListener);
		// Opens the question screen with a title extra through startActivity, so no result comes
		// back here.
		footerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(TeacherAssertDetailActivity.this, AskQuestionActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("teacherAssert", assertItem);
				i.putExtra("teacher",teacher);
				i.putExtras(b);
				i.putExtra("title", "写问评");
				startActivity(i);
			}
		});
		backButton.setOnClickListener(backClickListener);
		// Started before the header is filled in. The fetch runs off the main thread, and
		// detailHandler handles its result only after onCreate returns.
		loadReplies();
		ratingBar.setRating(assertItem.getScore());
		ratingText.setText(assertItem.getScore() + "");
		contentText.setText(assertItem.getContent());
		thanksCountText.setText(assertItem.getNumberOfUp()+"");
		replyCountText.setText(assertItem.getNumberOfSubComment()+"");
		// The viewer's own comment gets a self marker plus any relationship text. For other
		// comments, anonymous 0 shows the name and relationship, and any other value shows an
		// anonymous marker and clears the nickname.
		if (assertItem.getUserId() == currentId) {
			userNameText.setText("【你】");
			if (!(assertItem.getRelationship() == null || "".equals(assertItem.getRelationship().trim()))) {
				nicknameText.setText("（" + assertItem.getRelationship() + "）");
			}
		} else {
			if(assertItem.getAnonymous()==0){
				userNameText.setText(assertItem.getUserName());
				if (!(assertItem.getRelationship() == null || "".equals(assertItem.getRelationship().trim()))) {
						nicknameText.setText("（" + assertItem.getRelationship() + "）");
					}
			}else{
				userNameText.setText("【匿名】");
				nicknameText.setText("");
			}
		}
		timeText.setText(TimeUtil.relativeTime(assertItem.getTimeMillis()));
		bindTags(assertItem.getLabel(), tagLayout, tagOne, tagTwo, tagThree);
		menuButton.setOnClickListener(menuClickListener);
		// Header and footer are added before setAdapter, because older Android releases throw if
		// addHeaderView comes after the adapter is set.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		userInfoLayout.setOnClickListener(userClickListener);
		popupLayoutOne.setOnClickListener(tagOneClickListener);
		popupLayoutTwo.setOnClickListener(tagTwoClickListener);
		userId = assertItem.getUserId();
		if (assertItem.getUserId() == currentId) {
			replyTarget = "【你】";
		} else {
			if (assertItem.getAnonymous() == 0) {
				replyTarget = assertItem.getUserName();
			} else {
				replyTarget = "【匿名】";
			}
		}
		// The reply bar opens aimed at the comment's author.
		replyHint.setText("回复给" + replyTarget);
		replyBar.setVisibility(View.VISIBLE);
	}

	/**
	 * On a back key down, returns the same result as backClickListener and finishes. The event is
	 * still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					Intent intent = getIntent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("teacherAssert", assertItem);
					bundle.putInt("position", position);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/* 此处onResume与onPause 用于友盟统计分析功能 */
    @Override
	public void onPause() {
		super.onPause();
		// This page-end call pairs with the page-start in onResume, so each visible period is
		// counted once.
		MobclickAgent.onPageEnd("TeacherAssertDetailActivity"); // 手动统计页面("TeacherAssertDetailActivity"为页面名称，可自定义)
		MobclickAgent.onPause(TeacherAssertDetailActivity.this);
	}

    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeacherAssertDetailActivity"); // 手动统计页面("TeacherAssertDetailActivity"为页面名称，可自定义)
		MobclickAgent.onResume(TeacherAssertDetailActivity.this);
	}

	
}
