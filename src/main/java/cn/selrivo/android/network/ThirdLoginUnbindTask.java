/*
 * Posts a user id, token, third-party account id and unbind value to ThirdLoginUnbindServlet and
 * reports the outcome to the caller's Handler. The constructor stores these and rebuilds the
 * shared static URL. run checks connectivity, builds the form through addParams, posts it, and
 * switches on the result field that parseResult reads from the JSON reply. Success sends what 0
 * with a null obj; every other outcome, from a refused result to no network or a thrown exception,
 * sends what 1 with a text obj.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录解除绑定（/ThirdLoginUnbindServlet）
 * 
 */
public class ThirdLoginUnbindTask implements Runnable{
    
    // 服务器解除绑定接口URL入口
    private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/ThirdLoginUnbindServlet";
    /**
     * Static, so every instance shares it and each constructor call replaces it with a fresh URL
     * built from ServerConfig.
     */
    private static URL url = null;
    
    private Context context;
    
    private String responseText;
    private Handler handler;
    
    private String token;
    private int uid;
    private String thirdUid;
    private int unbind;

    /**
     * The token comes after uid here but before it in the form; a malformed URL is only printed,
     * leaving url at its previous value or null.
     */
    public ThirdLoginUnbindTask(Context context, Handler handler, int uid, String token, String thirdUid, int unbind) {
        this.context = context;
        this.handler = handler;
        
        this.token = token;
        this.uid = uid;
        this.thirdUid = thirdUid;
        this.unbind = unbind;
        
        // 解除绑定接口URL
        urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/ThirdLoginUnbindServlet";
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
    
    // 解析结果（1成功）
    private int parseResult(String jsonStr) throws JSONException{
        // Has no default fallback: a body that is not a JSON object with an int result throws
        // JSONException, which run's generic catch turns into what 1 with the exception text.
        int result = 0;
        JSONObject jObj = new JSONObject(jsonStr);
        result = jObj.getInt("result");
        return result;
    }
    
    /**
     * The two ints become decimal strings through concatenation, so uid 42 is sent as "42"; unbind
     * is sent as given with no range check.
     */
    private void addParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("thirduid", thirdUid));//第三方账号
        params.add(new BasicNameValuePair("token", token));//token
        params.add(new BasicNameValuePair("uid", uid + ""));//用户id
        params.add(new BasicNameValuePair("unbind", unbind + ""));
    }
    
    /**
     * Blocking network I/O that reports only through handler messages, so it must not be called on
     * the main thread.
     */
    @Override
    public void run() {
        // 判断网络是否可用
        if (!RingApplication.isNetworkConnected(context)) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "无网络，请检查网络后重试";
            handler.sendMessage(msg);
        } else {
            
            //请求服务器解除绑定接口
            HttpClient httpClient = null;
            // httpClient is created only after the form entity, so an exception from
            // url.toString() or the entity leaves it null, which the finally block checks before
            // shutting down.
            try {
                
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                addParams(params);
                HttpPost httpPost = new HttpPost(url.toString());
                // 设置请求参数
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                
                // 发送请求并获取反馈
                httpClient = new DefaultHttpClient();
                // 设置超时时间
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);// 连接超时时间15秒
                // A connect over 15000 ms raises ConnectTimeoutException and a read waiting over
                // 30000 ms raises SocketTimeoutException.
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);// 读取超时时间30秒
                HttpResponse response = httpClient.execute(httpPost);
                
                // 判断请求是否成功
                if (response.getStatusLine().getStatusCode() == 200) {
                    // 获取服务器返回的字符串
                    responseText = EntityUtils.toString(response.getEntity());
                    Message msg = new Message();
                    
                    // 解析结果
                    switch(this.parseResult(responseText)){
                    // 1 is the only success; -1 and any other value send what 1 and differ only in
                    // the text.
                    case 1:
                        msg.what = 0;
                        break;
                    case -1:
                        msg.what = 1;
                        msg.obj = "解除绑定失败";
                        break;
                    default:
                        msg.what = 1;
                        msg.obj = "操作失败";
                            break;
                    }
                    handler.sendMessage(msg);
                } else {
                    
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "服务器状态异常";
                    handler.sendMessage(msg);
                }
            } catch (HttpHostConnectException e) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "服务器连接失败";
                handler.sendMessage(msg);
            } catch (ConnectTimeoutException e) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "服务器连接超时";
                handler.sendMessage(msg);
            } catch (SocketTimeoutException e) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "接收数据超时";
                handler.sendMessage(msg);
            } catch (Exception e) {
                // Also receives the JSONException from parseResult, so a malformed reply is shown
                // as an unbind failure with the exception text.
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "解除绑定失败：" + e.toString();
                handler.sendMessage(msg);
            } finally {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
    }
}
