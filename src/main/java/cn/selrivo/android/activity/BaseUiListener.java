/*
 * Base callback for the QQ SDK UI calls. A null or empty JSON response gets a login-failed alert;
 * any other response goes to onJsonResult, which does nothing here and is meant for subclasses to
 * override. Errors and cancels show a toast and dismiss the shared dialog.
 */
package cn.selrivo.android.activity;

import cn.selrivo.android.ui.MessageUtil;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class BaseUiListener implements IUiListener {

	protected final ModifyInfoActivity activity;
	
    BaseUiListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onComplete(Object response) {
        if (null == response) {
    		MessageUtil.showAlert(activity, "返回为空", "登录失败");
    		return;
    	}
        // A non-null response that is not a JSONObject throws ClassCastException at this cast.
        JSONObject jsonResponse = (JSONObject) response;
        if (null != jsonResponse && jsonResponse.length() == 0) {
    		MessageUtil.showAlert(activity, "返回为空", "登录失败");
    		return;
    	}
        onJsonResult((JSONObject)response);
    }
    
    protected void onJsonResult(JSONObject jsonResponse) {
    }

	@Override
    public void onError(UiError e) {
		MessageUtil.showToast(activity, "onError: " + e.errorDetail);
		MessageUtil.dismissDialog();
    }

	@Override
    public void onCancel() {
    	MessageUtil.showToast(activity, "onCancel: ");
		MessageUtil.dismissDialog();
    }
}
