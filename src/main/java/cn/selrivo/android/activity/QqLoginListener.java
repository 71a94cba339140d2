/*
 * Receives the QQ login outcome for LoginActivity. If ret is 100030, it asks for reauthorization.
 * Otherwise it shows a progress dialog and starts ThirdLoginThread, which reports to
 * activity.handler, with the access token, the open id, and a user name built from the nickname
 * and open id. Cancel, error and unparseable responses all show a toast, dismiss any progress
 * dialog and log out of the shared LoginActivity.tencent.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import cn.selrivo.android.network.ThirdLoginThread;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {

	final LoginActivity activity;

    /**
     * context is used for toasts and is handed to ThirdLoginThread; activity is used for dialogs
     * and SDK calls.
     */
    Context context;

    public QqLoginListener(LoginActivity activity, Context context) {
    	this.activity = activity;
    	this.context = context;
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT)
                .show();
        if (activity.progressDialog!=null){
        	activity.progressDialog.dismiss();
        }
        
        LoginActivity.tencent.logout(activity);
    }

    @Override
    public void onComplete(Object response) {
        try {
            // getInt throws JSONException when ret is missing, which lands in the catch below.
            if (((JSONObject)response).getInt("ret")==100030) {
                // 需要重新授权
                QqReAuthTask reAuthTask = new QqReAuthTask(this);
                // The reauth is posted to the UI thread and uses a fresh listener of this class,
                // so its reply passes through this same logic.
                activity.runOnUiThread(reAuthTask);
            }else{
                // The open id is appended with no separator; nickname "Sam" with open id "ABC"
                // gives "SamABC".
                String userName = ((JSONObject)response).getString(
                        "nickname")+LoginActivity.tencent.getOpenId();
                // The dialog is stored on the activity so the failure paths here can dismiss it.
                activity.progressDialog = ProgressDialog.show(activity, "提示", "正在登录，请稍候...");
                activity.progressDialog.setOnKeyListener(activity.keyListener);
                new Thread(new ThirdLoginThread(context, activity.handler,
                        LoginActivity.tencent.getAccessToken(), LoginActivity.tencent.getOpenId(), userName)).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "登录失败："+e.toString(), Toast.LENGTH_SHORT)
                    .show();
            // The null check covers failures that arrive before any dialog was shown.
            if (activity.progressDialog!=null){
            	activity.progressDialog.dismiss();
            }
            LoginActivity.tencent.logout(activity);
        }
    }

    @Override
    public void onError(UiError e) {
        Toast.makeText(context, "登录失败："+e.errorDetail, Toast.LENGTH_SHORT)
                .show();
        if (activity.progressDialog!=null){
        	activity.progressDialog.dismiss();
        }
        LoginActivity.tencent.logout(activity);
    }
}
