/*
 * Callback for the QQ user-info request. A ret of 100030 triggers re-authorization with the stored
 * scope and a new listener of this type using scope "all". Any other reply builds a uid string
 * from the nickname and open id, shows the progress dialog, and starts ThirdLoginThread with the
 * access token and open id. Cancel, error and JSON failure each close the dialog if present and
 * log out of QQ.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import cn.selrivo.android.network.ThirdLoginThread;

/**
 * QQ用户资料查询回调
 * 
 */
class QqLoginUiListener implements IUiListener {
	final LoginActivity activity;

	// 安卓上下文
	Context context;

	// 权限
	private String scope;

	public QqLoginUiListener(LoginActivity activity, Context context, String scope) {
		this.activity = activity;

		this.context = context;
		this.scope = scope;
	}

	@Override
	public void onCancel() {
		Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();

		// 退出登录
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();

		LoginActivity.tencent.logout(activity);
	}

	/**
	 * 必须重写
	 */
	@Override
	public void onComplete(Object response) {

		try {
			// getInt throws JSONException if ret is missing, which lands in the catch below and
			// logs out.
			if (((JSONObject) response).getInt("ret") == 100030) {

				// 重新获取授权

				Runnable r = new Runnable() {

					@Override
					public void run() {
						LoginActivity.tencent.reAuth(activity, scope, new QqLoginUiListener(activity, context, "all"));
					}

				};
				// runOnUiThread runs reAuth on the main thread, whichever thread delivers this
				// callback.
				activity.runOnUiThread(r);

			} else {
				// The nickname comes first, then the open id; for example, nickname "Tom" and open
				// id "ABC" give "TomABC".
				String openUid = ((JSONObject) response).getString("nickname") + LoginActivity.tencent.getOpenId();

				activity.progressDialog = ProgressDialog.show(activity, "提示", "正在登录，请稍候...");
				activity.progressDialog.setOnKeyListener(activity.keyListener);
				new Thread(new ThirdLoginThread(context, activity.handler, LoginActivity.tencent.getAccessToken(),
						LoginActivity.tencent.getOpenId(), openUid)).start();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "登录失败：" + e.toString(), Toast.LENGTH_SHORT).show();

			// 登录发生错误，取消登录
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();

			LoginActivity.tencent.logout(activity);

		}
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(context, "登录失败：" + e.errorDetail, Toast.LENGTH_SHORT).show();

		// 退出登录
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();

		LoginActivity.tencent.logout(activity);
	}
}
