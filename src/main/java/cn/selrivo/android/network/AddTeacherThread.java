/*
 * Uploads a new teacher record to the server as a multipart POST, with a photo file when a path is
 * given. run first checks connectivity. When the device is offline, or when the photo file cannot
 * be opened, it posts a message with what = 1 and a user-facing text to the handler, and nothing
 * is sent to the server. Otherwise the request goes out through an asynchronous client, and
 * AddTeacherResponseHandler, which receives this instance, handles the reply.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class AddTeacherThread implements Runnable{
	/**
	 * Each constructor call rebuilds this static address from the current ServerConfig values, so
	 * every instance uses the address taken at the latest construction.
	 */
	private static String servletUrl = "http://" + ServerConfig.ip
			+ ServerConfig.port + ServerConfig.path + "/AddTeacherServlet";
	private Context context;
	Handler handler;
	private String uid;
	private String name;
	private String college;
	private String academy;
	private String grade;
	private String property;
	private String email;
	private String phone;
	private String filename;
	private String intro;
	private String photoPath;
	public AddTeacherThread(Context context,Handler handler,String uid,String name,String college,String academy,String grade,String property,String email,String phone,String filename,String intro,String photoPath){
		servletUrl = "http://" + ServerConfig.ip
				+ ServerConfig.port + ServerConfig.path + "/AddTeacherServlet";
		this.context = context;
		this.handler = handler;
		this.uid = uid;
		this.name = name;
		this.college = college;
		this.academy = academy;
		this.grade = grade;
		this.property = property;
		this.email = email;
		this.phone = phone;
		this.filename = filename;
		this.intro = intro;
		this.photoPath = photoPath;
	}
	@Override
	public void run() {
		// Both local failure paths, offline and unreadable photo, use what = 1, so the receiver
		// can tell them apart only by the text.
		if(!RingApplication.isNetworkConnected(context)){
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "无网络，请检查网络后重试";
			handler.sendMessage(msg);
		}
		else{
			String url = servletUrl;
			String path = photoPath;
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			try {
				params.put("filename", filename);
				params.put("uid", uid+"");
				params.put("name", name);
				params.put("college", college);
				params.put("academy", academy);
				params.put("grade", grade);
				params.put("property", property);
				params.put("email", email);
				params.put("phone", phone);
				params.put("intro", intro);
				// With no photo path the form carries only text fields. A path naming a file that
				// cannot be opened makes put throw FileNotFoundException, which the catch below
				// reports.
				if(photoPath!=null){
					params.put("file", new File(path));
				}
				// The call returns at once, so the upload's outcome is never reported from run.
				client.post(url, params,new AddTeacherResponseHandler(this));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "图片文件不存在或无法读取，请重新选择";
				handler.sendMessage(msg);
			}
		}
	}
}
