package cn.selrivo.android.service;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import com.loopj.android.http.RequestParams;

/**
 * Polls the notification-count endpoint every 30 s while service.running is true.
 */
class NotificationPollThread extends Thread {
    final GetNotificationNumberService service;

    NotificationPollThread(GetNotificationNumberService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The uid is captured once, at thread start.
        RequestParams params = new RequestParams();
        params.put("uid", RingApplication.currentUser.getUserId());
        while (service.running) {
            System.out.println("发送请求");
            try {
                // The sleep comes before each request, so the first request goes out about 30 s
                // after start. An interrupt only cuts the wait short.
                sleep(1000 * 30L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            service.httpClient.get("http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetNumberInfoServlet", params,
                    new NotificationNumberHandler(this));
        }
    }
}
