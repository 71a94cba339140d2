/*
 * Turns verification and registration result codes in Message.what into a log line and a toast of
 * msg.obj's text, after first closing any progress dialog. Codes 512 to 526 log
 * verification-service errors. Codes -3, -2, 0 and -100 log registration problems, and 200 and 100
 * log success; 100 also offers automatic login through the same two-button dialog as
 * RegisterResultHandler. Unlisted codes only close the progress dialog.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class VerifyCodeResultHandler extends Handler
{
	final RegisterActivity activity;
	
	VerifyCodeResultHandler(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		int status = msg.what;
		Object obj = msg.obj;
		// Each submit gets one message, so the progress dialog closes on any of them, as in
		// RegisterResultHandler.
		if (activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		// The log text is fixed per code, while the toast always comes from msg.obj. For example,
		// a what of 520 logs the invalid-code line and shows whatever string came with the
		// message.
		if (msg.what == 200) 
		{
			Log.i("RegisterActivity", "验证码验证成功");
			// Every handled branch calls obj.toString(), so each handled code needs a non-null
			// msg.obj or this throws NullPointerException. Unhandled codes never touch obj.
			Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
		} 
		else if (msg.what == 512) 
		{
			Log.i("RegisterActivity", "验证码验证服务器拒绝访问，或者拒绝操作");
			Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == 513) 
		{
			Log.i("RegisterActivity", "验证码验证请求的Appkey不存在或被禁用");
			Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == 514)
		{
        	Log.i("RegisterActivity", "验证码验证权限不足");
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == 515) 
		{
        	Log.i("RegisterActivity", "验证码验证服务器内部错误");
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == 517) 
		{
        	Log.i("RegisterActivity", "验证码验证缺少必要的请求参数");
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == 518) 
		{
        	Log.i("RegisterActivity", "验证码验证请求中用户的手机号格式不正确（包括手机的区号）");
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == 519) 
		{
        	Log.i("RegisterActivity", "验证码验证请求发送验证码次数超出限制");
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == 520) 
		{
        	Log.i("RegisterActivity", "无效验证码");
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == 526) 
		{
        	Log.i("RegisterActivity", "验证码验证余额不足");
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        } 
		else if (msg.what == -3)
		{
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        	Log.i("RegisterActivity", "手机号已被注册");
        } 
		else if (msg.what == 100)
		{
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        	Log.i("RegisterActivity", "注册成功");
        	
        	// As in RegisterResultHandler, the positive button gets cancelDialogListener and the
        	// negative button gets confirmDialogListener.
        	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("注册成功，需要为您自动登录吗？");
			builder.setPositiveButton("好的", activity.cancelDialogListener);
			builder.setNegativeButton("一会儿吧", activity.confirmDialogListener);
			builder.create().show();
        } 
		else if (msg.what == 0)
		{
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        	Log.i("RegisterActivity", "图片上传失败");
        }
		else if (msg.what == -100)
		{
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        	Log.i("RegisterActivity", "注册失败，请重试");
        }
		else if (msg.what == -2)
		{
        	Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
        	Log.i("RegisterActivity", "验证码错误");
        }
	}
}
