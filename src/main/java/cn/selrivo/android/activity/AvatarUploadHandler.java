/*
 * Applies the result of an avatar upload on the UI thread. Message 0 carries the uploaded image's
 * local path, which is stored in the current user and in preferences and shown as a round avatar;
 * message 1 reports failure and deletes that file. The progress bar is hidden for every message,
 * including unknown codes.
 */
package cn.selrivo.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.FileUtil;

class AvatarUploadHandler extends Handler {

	private final ModifyInfoActivity activity;
	
	AvatarUploadHandler(ModifyInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		switch(msg.what) {
		case 0:
			// obj begins with text as long as AppConfig.appDir. If that prefix is 8 characters,
			// the stored path starts at index 8. Decoding below still uses the full obj.
			String localPath = ((String)msg.obj).substring(AppConfig.appDir.length());
			Log.i("ModifyInfoActivity", "上传成功的头像在本地的图片路径为："+localPath);
			RingApplication.currentUser.setAvatarPath(localPath);
			// Persists the value read back through the getter, so preferences hold whatever
			// setAvatarPath stored rather than localPath itself.
			activity.prefs.edit().putString("avatar_path", RingApplication.currentUser.getAvatarPath()).commit();
			Options options = new Options();
			options.inSampleSize = BitmapUtil.calculateSampleSize((String)msg.obj);
			Bitmap bitmap = BitmapFactory.decodeFile((String)msg.obj, options);
			// If the file cannot be decoded, the bundled default avatar is shown instead, but the
			// stored path has already been updated.
			if (null != bitmap) {
				activity.avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
			} else {
				activity.avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_avatar)));
			}
			
			break;
		case 1:
			Toast.makeText(activity, "上传头像失败，请重试", Toast.LENGTH_SHORT).show();
			FileUtil.deleteFile((String)msg.obj);
			break;

		default:
			break;
		}
	}
}
