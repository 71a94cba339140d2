/*
 * Handles the upload result for the image grid. Every message first fades out and hides the
 * progress layout. Message what 0 shows a success toast, clears the image list and refetches the
 * teacher's images with reloading set. Message what 1 logs the error text and shows a failure
 * toast.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.network.TeacherImagesFetcher;

class UploadResultHandler extends Handler {
	final GridImagesThumbnailActivity activity;

	UploadResultHandler(GridImagesThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {

			// 请求结束了，隐藏下菊花吧^_^
			Animation disappearAnimation = AnimationUtils.loadAnimation(activity, R.anim.disappear);
			disappearAnimation.setDuration(100);
			activity.progressLayout.startAnimation(disappearAnimation);
			activity.progressLayout.setVisibility(View.GONE);

			switch (msg.what) {
			case 0:
				// 请求执行成功，同时也表示上传图片成功
				Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();

				// reloading is read by ImageListHandler, which moves the grid to the last image
				// when the flag is set.
				activity.reloading = true;
				// Removing every element empties the list, so the refetched images are not
				// appended to the old ones.
				activity.imageList.removeAll(activity.imageList);
				new Thread(new TeacherImagesFetcher(activity, activity.loadHandler, activity.teacher.getId())).start();

				break;

			case 1:
				// 请求执行失败
				String log = (String) msg.obj;
				// The cast expects message what 1 to carry a String.
				Log.e("GridImagesThumbnailAc", log);

				Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();

				break;
			}
		}
	}
}
