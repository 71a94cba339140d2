/*
 * Submit handler for the forgot-password screen. It checks that the account and verification code
 * are both filled in, then runs ForgetPasswordThread on a new thread that reports to the
 * activity's resultHandler.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.network.ForgetPasswordThread;

/**
 * 找回密码按钮点击事件监听器类
 * 
 */
class ForgetPwdSubmitListener implements View.OnClickListener {
	final ForgetPwdActivity activity;

	ForgetPwdSubmitListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.i("RegisterActivity", "点击提交");

		String usernameCopy = activity.accountEdit.getText().toString();
		String validCode = activity.codeEdit.getText().toString();

		// 用户没填完就点击提交，汗掉，狗带去吧
		if (usernameCopy == null || usernameCopy.equals("") || validCode == null || validCode.equals("")) {
			Toast.makeText(activity, "请客官填写完整好不啦，不要调戏人家", Toast.LENGTH_SHORT).show();
		} else {
			// 撸数据去！！！
			new Thread(new ForgetPasswordThread(activity.resultHandler, usernameCopy, validCode)).start();
		}
	}
}
