/*
 * Handles the Weibo authorization result for the profile screen. A valid token is saved and
 * announced, then sent with the Weibo uid and the current user id in a background bind request of
 * type "1", which reports to activity.avatarHandler. An invalid token, a cancel or an exception
 * only shows a long toast.
 */
package cn.selrivo.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.BindThirdPartyThread;
import cn.selrivo.android.weibo.WeiboSessionStore;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener2 implements WeiboAuthListener {
    
            final ModifyInfoActivity activity;
    
            WeiboLoginListener2(ModifyInfoActivity activity) {
                this.activity = activity;
            }
            
        		@Override
        		public void onComplete(Bundle values) {
        			// 从 Bundle 中解析 Token
        		    activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
        			// The parsed token is already stored on the activity even when this check
        			// fails.
        			if (activity.weiboToken.isSessionValid()) {
        				// 保存 Token
        				WeiboSessionStore.saveToken(activity, activity.weiboToken);
        				Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
        				// As in the QQ bind, the user id is parsed and turned back into text, so
        				// it must be numeric.
        				BindThirdPartyThread t = new BindThirdPartyThread(activity, activity.avatarHandler, activity.weiboToken.getToken(), activity.weiboToken.getUid(), ""+ Integer.parseInt(RingApplication.currentUser.getUserId()), "1");
        				new Thread(t).start();
        			} else {
        				// If a code is present, it is added to the failure message so the user can
        				// see it.
        				String code = values.getString("code");
        				String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
        				if (!TextUtils.isEmpty(code)) {
        					message = message + "\nObtained the code: " + code;
        				}
        				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        			}
        		}
        
        		@Override
        		public void onCancel() {
        			Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        		}
        
        		@Override
        		public void onWeiboException(WeiboException e) {
        			Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        		}
}
