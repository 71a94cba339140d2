/*
 * Validates a phone number and a weixin value typed on the test result screen and submits them in
 * the background. An empty phone, an empty weixin value and an invalid phone each show their own
 * toast, checked in that order. When all pass, a SubmitPhoneWeixinTask runs with the current
 * user's id and the loading dialog is shown.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.SubmitPhoneWeixinTask;
import cn.selrivo.android.util.PhoneValidator;

//点击“发送”时
class PrivateCustomizeSubmitListener implements View.OnClickListener
{
	final CheckTestResultActivity activity;
	
	PrivateCustomizeSubmitListener (CheckTestResultActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The values are not trimmed, so text made only of spaces counts as filled.
		String phone = activity.nameEdit.getText().toString();
		String weixin = activity.commentEdit.getText().toString();
		if (phone.equals("") || phone == null)
		{
			Toast.makeText(activity, "想要私人定制，手机号不要为空哦", Toast.LENGTH_SHORT).show();
		}
		else if (weixin.equals("") || weixin == null)
		{
			Toast.makeText(activity, "想要私人定制，微信号不要为空哦", Toast.LENGTH_SHORT).show();
		}
		else if (! PhoneValidator.isValid (phone))
		{
			Toast.makeText(activity, "请输入正确的手机号哦", Toast.LENGTH_SHORT).show();
		}
		else
		{
			//达到提交条件
			new Thread (new SubmitPhoneWeixinTask (activity, activity.handler, RingApplication.currentUser.getUserId(), phone, weixin)).start();
			activity.loadingDialog.setMessage("正在提交，请稍候...");
			activity.loadingDialog.show();
		}
	}
}
