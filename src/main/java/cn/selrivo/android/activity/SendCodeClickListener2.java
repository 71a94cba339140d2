/*
 * Requests an SMS verification code for the phone number typed into the registration form. An
 * empty field or a number PhoneValidator rejects produces a toast. A valid number is sent to
 * SMSSDK with country code 86, and the resend countdown starts at once.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.util.PhoneValidator;
import cn.smssdk.SMSSDK;

class SendCodeClickListener2 implements View.OnClickListener
{
	final RegisterActivity activity;
	
	SendCodeClickListener2(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		String accountString = activity.phoneEdit.getText().toString();
		
		if (accountString == null || accountString.equals(""))
		{
			Toast.makeText(activity, "请先输入手机号", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if (!PhoneValidator.isValidPhone(accountString))
			{
				Toast.makeText(activity, "手机号格式不对哦", Toast.LENGTH_SHORT).show();
			}
			else if (PhoneValidator.isValidPhone(accountString))
			{
				SMSSDK.getVerificationCode("86", accountString);
				Log.i("RegisterActivity", "短信验证码已发送");
				Toast.makeText(activity, "短信验证码已发送！", Toast.LENGTH_SHORT).show();
				// The countdown starts when the request is issued, before any reply arrives.
				// SendCodeResultHandler cancels this same activity timer if sending fails.
				activity.countDownTimer.start();
			}
			else
			{
				Log.i("RegisterActivity", "是邮箱");
			}
		}
	}
}
