/*
 * Validates the registration form and starts a background registration. Empty account, code,
 * password or nickname fields produce a toast, and so does a nickname that differs from the
 * confirm field. Otherwise, an account that PhoneValidator accepts goes to RegisterPhoneThread
 * reporting to registerHandler, and any other account goes to RegisterThread reporting to
 * verifyHandler. In both cases the progress dialog shows a submitting message.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.network.RegisterPhoneThread;
import cn.selrivo.android.network.RegisterThread;
import cn.selrivo.android.util.PhoneValidator;

class RegisterSubmitClickListener implements View.OnClickListener
{
	final RegisterActivity activity;
	
	RegisterSubmitClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Log.i("RegisterActivity", "点击提交");
		
		String accountString = activity.phoneEdit.getText().toString();
		String verifyCodeString = activity.codeEdit.getText().toString();
		String passwordString = activity.passwordEdit.getText().toString();
		String nicknameString = activity.nicknameEdit.getText().toString();
		String confirmString = activity.confirmEdit.getText().toString();
		
		// The confirm field is left out of this check. Because the nickname is non-empty by this
		// point, an empty confirm still fails the equality test below.
		if (accountString == null || accountString.equals("")
				|| verifyCodeString == null || verifyCodeString.equals("")
				|| passwordString == null || passwordString.equals("")
				|| nicknameString == null || nicknameString.equals(""))
		{
			Toast.makeText(activity, "请客官填写完整好不啦，不要调戏人家", Toast.LENGTH_SHORT).show();
		}
		else if (!nicknameString.equals(confirmString))
		{
			Toast.makeText(activity, "两次输入的密码不一致哦", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if (PhoneValidator.isValidPhone(accountString))
			{
				Log.i("SMSSDK", "开始验证验证码");
				new Thread(new RegisterPhoneThread(activity.registerHandler,
						accountString, verifyCodeString,
						passwordString, nicknameString)).start();
				activity.progressDialog.setMessage("正在提交，请稍侯...");
				// The isShowing guard avoids calling show again when the dialog from an earlier
				// submit is still open.
				if (!activity.progressDialog.isShowing())
				{
					activity.progressDialog.show();
				}
			}
			else
			{
				// Any account that PhoneValidator rejects takes this branch, and its result comes
				// back through verifyHandler instead of registerHandler.
				new Thread(new RegisterThread(activity.verifyHandler,
						accountString, verifyCodeString,
						passwordString, nicknameString)).start();
				activity.progressDialog.setMessage("正在提交，请稍侯...");
				if (!activity.progressDialog.isShowing())
				{
					activity.progressDialog.show();
				}
			}
		}
	}
}
