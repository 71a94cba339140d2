/*
 * Main-thread handler for the review submission result. Each message first fades out extraLayout
 * over 100 ms and hides it. Code 9 stores the new id with type 1 on teacherModel and finishes with
 * RESULT_OK and the model under teacherAssert. Code 10 toasts msg.obj as a String, and any other
 * code toasts a generic submit-failure text.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.selrivo.android.R;

class AssertResultHandler extends Handler {

	final AssertTeacherActivity activity;
	
	AssertResultHandler(AssertTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Animation fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.alpha_out);
		fadeOutAnim.setDuration(100);
		activity.extraLayout.startAnimation(fadeOutAnim);
		activity.extraLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 9:
			Intent intent = activity.getIntent();
			Bundle extras = new Bundle();
			// The cast requires msg.obj to be an Integer; any other type throws ClassCastException
			// here.
			int assertId = (Integer)msg.obj;
			activity.teacherModel.setId(assertId);
			activity.teacherModel.setType(1);
			extras.putSerializable("teacherAssert", activity.teacherModel);
			intent.putExtras(extras);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case 10:
			String errMsg = (String)msg.obj;
			Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
			// Both failure paths give cancelButton its cancelListener so the user can leave the
			// screen; the success path finishes instead.
			activity.cancelButton.setOnClickListener(activity.cancelListener);
			break;
		default:
			Toast.makeText(activity, "提交失败，有可能是输入了非法字符，请删除相关内容后重试", Toast.LENGTH_SHORT).show();
			activity.cancelButton.setOnClickListener(activity.cancelListener);
		}
	}

}
