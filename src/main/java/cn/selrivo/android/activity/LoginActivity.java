/*
 * Presents the login screen with username/password login and QQ and Weibo sign-in. Click handling
 * and SDK callbacks live in listener fields, each built with this activity. onCreate binds views
 * to those listeners and creates the WeiboAuth and the result handler. onActivityResult forwards
 * activity results to the Weibo SsoHandler once it exists, and sends QQ results to the shared
 * static Tencent instance. saveQqToken turns a Tencent login response into an absolute expiry
 * time, hands it to Tencent and stores it in preferences.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.weibo.UserShowApi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class LoginActivity extends Activity {
	/**
	 * Shared by every instance and by the static checkQqLogin; it stays null until assigned, and
	 * checkQqLogin then returns false without a toast.
	 */
	public static Tencent tencent;
	private Button loginButton;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private TextView registerText;
	private TextView forgotPasswordText;
	private TextView weiboLoginText;
	EditText usernameInput;
	EditText passwordInput;
	private ImageButton qqLoginButton;
	private ImageButton weiboLoginButton;
	ProgressDialog progressDialog;
	Handler handler;
	WeiboAuth weiboAuth;
	SsoHandler ssoHandler;
	Oauth2AccessToken weiboToken;
	UserShowApi userProfile;
	/**
	 * Field initializers run at construction, so each listener below holds this activity before
	 * onCreate has looked up any views.
	 */
	private WeiboUnbindListener loginHelper = new WeiboUnbindListener(this);
	private View.OnClickListener registerClickListener = new RegisterClickListener(this);
	private View.OnClickListener forgotPasswordClickListener = new ForgetPwdClickListener(this);
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	DialogInterface.OnKeyListener keyListener = new LoginProgressKeyListener(this);
	private View.OnClickListener weiboLoginClickListener = new MainClickListener(this);
	RequestListener weiboRequestListener = new WeiboRequestListener(this);
	public IUiListener qqUiListener = new QqUserInfoListener(this);

	private void initHandler() {
		handler = new LoginResultHandler(this);
	}

	/**
	 * Returns true only when tencent exists, its session is valid and it has an openId; the toast
	 * appears only when tencent exists but one of those checks fails.
	 */
	public static boolean checkQqLogin(Context context) {
		boolean isLogin = false;
		if (tencent != null) {
			if ((tencent.isSessionValid())
					&& (tencent.getQQToken().getOpenId() != null)) {
				isLogin = true;
			} else {
				isLogin = false;
			}
			if (!isLogin) {
				Toast.makeText(context, "login and get openId first, please!",
						Toast.LENGTH_SHORT).show();
			}
		}
		return isLogin;
	}

	/**
	 * Missing keys throw JSONException and a non-numeric expires_in throws NumberFormatException;
	 * both end in the catch, leaving Tencent and the stored values unchanged.
	 */
	public void saveQqToken(JSONObject response) {
		try {
			String accessToken = response.getString("access_token");
			String expiresIn = response.getString("expires_in");
			String openId = response.getString("openid");
			// All three values must be non-empty, otherwise nothing is set or saved.
			if ((!TextUtils.isEmpty(accessToken)) && (!TextUtils.isEmpty(expiresIn))
					&& (!TextUtils.isEmpty(openId))) {
				// Converts relative seconds to an absolute epoch-millisecond string, e.g.
				// expires_in "3600" at now = 1,000,000 ms gives "4601000".
				String expiresAt = "" + (System.currentTimeMillis() + Long.parseLong(expiresIn ) * 1000L);
				tencent.setAccessToken(accessToken, expiresAt);
				tencent.setOpenId(openId);
				// Stored under the key names "qq_token" and "qq_open_uid", which LoadingActivity
				// reads, but here they go into the separate "raying_qq_preferences" file.
				SharedPreferences.Editor editor = getSharedPreferences(
						"raying_qq_preferences",
						Activity.MODE_APPEND).edit();
				editor.putString("qq_token", accessToken);
				editor.putString("qq_open_uid", openId);
				editor.putString("qq_expires_in", expiresAt);
				// commit writes synchronously; its boolean result is not checked.
				editor.commit();
			}
		} catch (Exception ignored) {
			// a malformed response is ignored
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler is null until assigned, so Weibo results are forwarded only after that point.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Only request 10100 with result 10101 passes the data to Tencent, which reports back
		// through qqUiListener; request 10102 with result 10101 only shows a toast, and any other
		// codes are ignored.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				tencent.handleLoginData(data, qqUiListener);
			}
		} else if (requestCode == 10102) {
			if (resultCode == 10101) {
				Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginButton = ((Button) findViewById(R.id.btn_login));
		registerText = ((TextView) findViewById(R.id.tv_register));
		forgotPasswordText = ((TextView) findViewById(R.id.tv_forget_pwd));
		weiboLoginText = ((TextView) findViewById(R.id.tv_weibo));
		usernameInput = ((EditText) findViewById(R.id.et_username));
		passwordInput = ((EditText) findViewById(R.id.et_password));
		qqLoginButton = ((ImageButton) findViewById(R.id.ib_qq_login));
		weiboLoginButton = ((ImageButton) findViewById(R.id.ib_weibo_login));
		registerText.setOnClickListener(registerClickListener);
		loginButton.setOnClickListener(loginClickListener);
		weiboLoginText.setOnClickListener(weiboLoginClickListener);
		forgotPasswordText.setOnClickListener(forgotPasswordClickListener);
		// This is the same "raying_preferences" file LoadingActivity reads "logged_in" and
		// "current_user_id" from; the editor is kept for later writes.
		preferences = getSharedPreferences("raying_preferences",
				Activity.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		// The third argument is the comma-separated list of Weibo permission scopes requested at
		// authorization.
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// These two listeners are created here, unlike the field-initialized ones, and also
		// receive this activity.
		weiboLoginButton.setOnClickListener(new WeiboLoginClickListener(this));
		qqLoginButton.setOnClickListener(new QqLoginClickListener(this));
		// Runs last, so handler is null until onCreate has finished.
		initHandler();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}
}
