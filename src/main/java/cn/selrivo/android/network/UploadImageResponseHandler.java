/*
 * Turns the reply to an asynchronous teacher image upload into a Message for the owning
 * UploadImageThread's Handler: what 0 on success, what 1 with a failure text otherwise.
 */
package cn.selrivo.android.network;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

class UploadImageResponseHandler extends AsyncHttpResponseHandler {

	final UploadImageThread uploadTask;

	UploadImageResponseHandler(UploadImageThread uploadTask) {

		this.uploadTask = uploadTask;

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Message msg = new Message();
		msg.what = 1;
		// A null content becomes the text "null" through concatenation.
		msg.obj = "上传失败：" + content;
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
		// Success here is a body of exactly "0". Null or any other body gives what 1.
		if ("0".equals(content)) {
			msg.what = 0;
		} else {
			msg.what = 1;
			msg.obj = "上传失败";
		}
		uploadTask.handler.sendMessage(msg);

	}
}
