/*
 * Turns the reply to an asynchronous add-teacher request into a Message for the Handler held by
 * the owning AddTeacherThread: what 0 on success, what 1 with a failure text otherwise.
 */
package cn.selrivo.android.network;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

class AddTeacherResponseHandler extends AsyncHttpResponseHandler {
	
	
	final AddTeacherThread addTeacherThread;
	AddTeacherResponseHandler(AddTeacherThread addTeacherThread){
		
		this.addTeacherThread  = addTeacherThread;
		
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Message msg = new Message();
		msg.what = 1;
		// If the library passes a null content, string concatenation appends the text "null".
		msg.obj = "添加老师失败：" + content;
		addTeacherThread.handler.sendMessage(msg);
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
		// Only a body of exactly "1" counts as success. A null, empty or any other body falls to
		// what 1.
		if ("1".equals(content)) {
			msg.what = 0;
		} else {
			msg.what = 1;
			msg.obj = "添加老师失败";
		}
		addTeacherThread.handler.sendMessage(msg);
	}

}
