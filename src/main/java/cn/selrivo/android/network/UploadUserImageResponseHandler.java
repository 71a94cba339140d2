/*
 * Turns the reply to an asynchronous user avatar upload into a Message for the owning
 * UploadUserImageThread's Handler. obj is always that thread's local file path, so the receiver
 * knows which file the result belongs to. A body of exactly "0" gives what 0; any other body or a
 * transport failure gives what 1.
 */
package cn.selrivo.android.network;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

class UploadUserImageResponseHandler extends AsyncHttpResponseHandler {

	final UploadUserImageThread uploadTask;

	UploadUserImageResponseHandler(UploadUserImageThread uploadTask) {

		this.uploadTask = uploadTask;

	}

	/*
	 * msg.what = 0:success;
	 * msg.what = 1:update failed;
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Message msg = new Message();
		msg.what = 1;
		// On failure obj is the file path, not the error or content text.
		msg.obj = uploadTask.filePath;
		uploadTask.handler.sendMessage(msg);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		/*
		 * send message
		 */
		Message msg = new Message();
		if ("0".equals(content)) {
			msg.what = 0;
			msg.obj = uploadTask.filePath;
		} else {
			msg.what = 1;
			msg.obj = uploadTask.filePath;
		}
		uploadTask.handler.sendMessage(msg);

	}
}
