/*
 * Handles upload results on the teacher screen. Each non-null message first fades out and hides
 * the progress layout, then shows a toast chosen by message.what.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.selrivo.android.R;

/**
 * 教师信息页面的消息处理Handler类
 * 
 */
class TeacherUploadHandler extends Handler {
	TeacherUploadHandler(TeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message != null) {
			Animation progressOut = AnimationUtils.loadAnimation(activity,
					R.anim.add_activity_progress_out);
			// Sets the fade to 100 ms, whatever duration the animation resource gives.
			progressOut.setDuration(100);
			activity.progressLayout.startAnimation(progressOut);
			activity.progressLayout.setVisibility(View.GONE);
			// Codes other than 0 and 1 only hide the progress. Code 1 needs message.obj to be a
			// String, or the cast throws ClassCastException.
			switch (message.what) {
			//0：上传成功
			case 0:
				Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
				break;
			//1：上传失败，原因在报文里
			case 1:
				Toast.makeText(activity, (String) message.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	final TeacherActivity activity;
	
}
