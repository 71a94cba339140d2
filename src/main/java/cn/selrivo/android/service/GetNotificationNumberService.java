package cn.selrivo.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 定时向服务器查询最新通知和最新留言的数目
 */
public class GetNotificationNumberService extends Service {

	/**
	 * These fields are package-private so the poll thread and the response handler can reach them.
	 */
	AsyncHttpClient httpClient;
	SharedPreferences preferences;
	private NotificationPollThread pollThread;
	boolean running = true;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		System.out.println("onCreate()");
		httpClient = new AsyncHttpClient();
		// The thread starts before preferences is set. The handler first reads it only after the
		// 30 s wait and a response.
		pollThread = new NotificationPollThread(this);
		pollThread.start();
		preferences = this.getSharedPreferences("raying_preferences",
				Context.MODE_PRIVATE);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

}
