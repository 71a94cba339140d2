/*
 * Reacts to the results of the phone change. Every message first puts a click listener back on the
 * submit button. what 1 shows an error string, and what 0 shows success and closes the screen. The
 * codes 200 and 512 to 526 each log a fixed description and toast the message's obj.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class ModifyPhoneResultHandler extends Handler {

	final ModifyPhoneActivity activity;

	ModifyPhoneResultHandler(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg1) {
		// This runs before any check, so the button becomes clickable again whatever the outcome,
		// which reverses the null listener set while a request is running.
		activity.submitButton.setOnClickListener(activity.sendCodeClickListener);
		Object data = msg1.obj;
		if (msg1.what == 1) {
			// For what 1, obj must be a String, or the cast throws.
			activity.countdownText.setText((String) msg1.obj);
			activity.countdownText.setVisibility(View.VISIBLE);
		} else if (msg1.what == 0) {
			activity.countdownText.setText("修改成功");
			activity.countdownText.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		// This is a separate if chain, so codes 0 and 1 match none of its branches, and any
		// unlisted code gets only the listener reset.
		if (msg1.what == 200) {
			Log.i("ModifyPhoneActivity", "验证码验证成功");
			// For these codes obj must be non-null, since toString() is called on it.
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 512) {
			Log.i("ModifyPhoneActivity", "验证码验证服务器拒绝访问，或者拒绝操作");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 513) {
			Log.i("ModifyPhoneActivity", "验证码验证请求的Appkey不存在或被禁用");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 514) {
			Log.i("ModifyPhoneActivity", "验证码验证权限不足");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 515) {
			Log.i("ModifyPhoneActivity", "验证码验证服务器内部错误");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 517) {
			Log.i("ModifyPhoneActivity", "验证码验证缺少必要的请求参数");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 518) {
			Log.i("ModifyPhoneActivity", "验证码验证请求中用户的手机号格式不正确（包括手机的区号）");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 519) {
			Log.i("ModifyPhoneActivity", "验证码验证请求发送验证码次数超出限制");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 520) {
			Log.i("ModifyPhoneActivity", "无效验证码");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} else if (msg1.what == 526) {
			Log.i("ModifyPhoneActivity", "验证码验证余额不足");
			Toast.makeText(activity, data.toString(), Toast.LENGTH_SHORT).show();
		} 
	}
}
