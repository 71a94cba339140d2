package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.adapter.TeacherListAdapter2;
import cn.selrivo.android.model.TeacherDetail;
import cn.selrivo.android.network.FirstLevelCommentTask;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's page opened from a comment's author row: the title given by the caller and the
 * comments that user wrote (GetMyCommentServlet). Extras: int "userId", "isLocalUser" (sent as
 * the String "true"/"" or the boolean true) and an optional "title". No result. The logged-in
 * user's own page opens My comments instead.
 */
public class UserDetailActivity extends Activity {
	int userId;
	boolean isLocalUser;
	List<TeacherDetail> comments;
	TeacherListAdapter2 adapter;
	TextView loadingText;
	Handler handler;
	private TextView titleText;
	private ListView commentList;
	/** Comments fetched per request, as in My comments. */
	private int loadCount = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		userId = getIntent().getIntExtra("userId", 0);
		// Callers send this flag as a String or as a boolean, so it is read as text.
		isLocalUser = "true".equals(String.valueOf(getIntent().getExtras().get("isLocalUser")));
		if (isLocalUser && RingApplication.loggedIn) {
			// One's own page is My comments, whose fetch continues the local comment table from
			// its last stored id (a fetch from 0 here would store every comment a second time).
			startActivity(new Intent(this, MyCommentActivity.class));
			finish();
			return;
		}
		String title = getIntent().getStringExtra("title");
		titleText = (TextView) findViewById(R.id.user_detail_title);
		loadingText = (TextView) findViewById(R.id.user_detail_loading);
		commentList = (ListView) findViewById(R.id.user_detail_list);
		if (title != null)
			titleText.setText(title);
		else if (isLocalUser)
			titleText.setText("自己");
		comments = new ArrayList<TeacherDetail>();
		adapter = new TeacherListAdapter2(this, comments);
		commentList.setAdapter(adapter);
		handler = new UserDetailHandler(this);
		loadingText.setText("正在加载中...");
		new Thread(new FirstLevelCommentTask(this, handler, "" + userId, 0, loadCount)).start();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserDetailActivity");
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserDetailActivity");
		MobclickAgent.onResume(this);
	}
}
