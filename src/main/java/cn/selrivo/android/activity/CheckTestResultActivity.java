/*
 * Shows a test result passed as a JSON string in the test_result extra, putting level, numeric
 * score and label into three text views. The screen closes at once if the extra is missing, empty
 * or not valid JSON. onCreate parses the JSON before initViews reads it, then prepares a progress
 * dialog, a handler and the current user's shared preferences in package-private fields.
 * shareResult builds a share message from the parsed score and the shown level, and the back key
 * returns RESULT_OK to the caller.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckTestResultActivity extends ActionBarActivity {
	private Button shareButton, retryButton, homeButton,
	editButton, submitButton;
	private View.OnClickListener shareClickListener = new CheckTestResultCloseListener(this), 
			retryClickListener = new CheckTestResultReloadListener(this),
			homeClickListener = new CheckTestResultRetakeListener(this),
			editClickListener = new CheckTestResultReloadTeachersListener(this),
			submitClickListener = new PrivateCustomizeSubmitListener(this);
	private TextView levelView, labelView, scoreView;
	private JSONObject resultJson;
	EditText commentEdit,nameEdit;
	ProgressDialog loadingDialog;
	Handler handler;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	int score;
	DialogInterface.OnClickListener backPositiveListener = new CheckTestResultRetakeConfirmListener(this),
			backNegativeListener = new CheckTestResultDismissListener(this);
	
	private void initViews() {
		shareButton = (Button) findViewById(R.id.back);
		shareButton.setOnClickListener(shareClickListener);
		retryButton = (Button) findViewById(R.id.return_retry);
		retryButton.setOnClickListener(retryClickListener);
		homeButton = (Button) findViewById(R.id.return_home);
		homeButton.setOnClickListener(homeClickListener);
		editButton = (Button) findViewById(R.id.private_customize);
        editButton.setOnClickListener(editClickListener);
		levelView = (TextView) findViewById(R.id.level_view);
		labelView = (TextView) findViewById(R.id.label_view);
		scoreView = (TextView) findViewById(R.id.score_view);
        // Values are read in the order level, score, label, and a JSONException stops the rest.
        // For example, a missing u_q_label still leaves level and score shown. The score arrives
        // as a string and is parsed to an int here.
        try {
			levelView.setText(resultJson.getString("u_q_level"));
			score = Integer.parseInt(resultJson.getString("u_q_answer_score"));
			scoreView.setText(score + "");
			labelView.setText(resultJson.getString("u_q_label"));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("CheckTestResultActivity", "读取数据时出错");
		}
		// These lookups come after the catch, so the comment form is wired even when the result
		// fields fail to load.
		commentEdit = (EditText) findViewById(R.id.test_comment_edit);
		nameEdit = (EditText) findViewById(R.id.assert_school_friendname_edit);
		submitButton = (Button) findViewById(R.id.assert_school_friend_submit);
		submitButton.setOnClickListener(submitClickListener);

	}
	
	private void initDialog() {
		loadingDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Dialog);
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	private void initHandler() {
		handler = new CheckTestResultHandler(this);
	}
	
	/**
	 * Reads score and the level view's text, so it must run after initViews. For a score of 85,
	 * the text reads 我在找导师的测评分数为85分 followed by the shown level. ShareSDK.initSDK is called before
	 * the OnekeyShare is built.
	 */
	final void shareResult() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// 标题的内容
		oks.setTitle(getString(R.string.app_name) + "分享");
		// 标题的网络链接
		oks.setTitleUrl("http://www.tutorfinder.example");
		//对所分享结果的描述

		oks.setText("我在找导师的测评分数为" + score + "分，被评为\"" + levelView.getText() + "\"，你也来试试吧");
		oks.setSite(getString(R.string.app_name));
		// site地址
		oks.setSiteUrl("http://www.tutorfinder.example");
		// 启动分享GUI
		oks.show(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_test_result);
		String jsonStr = getIntent().getStringExtra("test_result");
		// setContentView has already run, but returning here skips every later lookup, so the
		// fields set by initViews stay unset on this path.
		if (jsonStr == null || jsonStr.equals("")) {
			finish();
			return;
		}
		try {
			resultJson = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("CheckTestResultActivity", "没有获取到测评结果信息");
			finish();
			return;
		}
		initViews();
		initDialog();
		initHandler();
        // Requires RingApplication.currentUser to be set, since the preferences file is named
        // after that user.
        preferences=getSharedPreferences(RingApplication.currentUser.getPreferenceName(), MODE_PRIVATE);
        preferencesEditor=preferences.edit();
	}
	
	/**
	 * The menu key is consumed. The back key sets RESULT_OK and finishes, then still falls through
	 * to the default key handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
