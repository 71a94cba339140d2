/*
 * Submits one questionnaire answer to the GetQuestionnaire_v_1_3 endpoint and reports the outcome
 * to the caller's Handler. The constructor stores the answer fields and rebuilds the shared static
 * URL. run checks connectivity, has addParams pack the fields into a JSON string sent as one form
 * field next to a fixed type of 2, posts the form, and reads the result field of the JSON reply
 * through parseResult. Result 1 sends what 3 and any other result what 4, both with a null obj; no
 * network, a non-200 status or a thrown exception sends what 14 with a text obj.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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
 * 提交答案数据（/GetQuestionnaire_v_1_3）
 *
 */
public class SubmitTestAnswerTask implements Runnable {
    
    // 服务器提交答案接口URL入口
    private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetQuestionnaire_v_1_3";
    /**
     * Static and reassigned by every constructor call, so all instances post to the URL built by
     * the latest one.
     */
    private static URL url = null;
    
    private Context context;
    
    private String responseText;
    private Handler handler;
    
    private String userId;
    private String questionId;
    private int type;
    private String content;
    private int score;
    
    /**
     * A malformed URL is only printed; url then keeps its previous value, null if none was built,
     * and run fails in its generic catch.
     */
    public SubmitTestAnswerTask(Context context, Handler handler, String userId, String questionId, 
            int type, String content, int score) {
        this.context = context;
        this.handler = handler;
        
        this.userId = userId;
        this.questionId = questionId;
        this.type = type;
        this.content = content;
        this.score = score;
        
        // 提交答案接口URL入口
        urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetQuestionnaire_v_1_3";
        Log.i("SubmitTestAnswerThread", "GetTestQuestionThread-SERVLET_URL: " + urlString);
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
    
    // 解析结果，解析失败时返回0
    private int parseResult(String jsonStr){
        Log.i("SubmitTestAnswerThread", "jsonStr = " + jsonStr);
        // Defaults to 0, so an unparsable body and an explicit result of 0 both end as what 4 in
        // run.
        int result = 0;
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            result = jObj.getInt("result");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    private void addParams(List<NameValuePair> params) {
        // The form's own type is always "2", separate from the answer type carried inside the JSON
        // content field.
        params.add(new BasicNameValuePair("type", "2"));
        Log.i("SubmitTestAnswerThread", "参数1：type = 2");
        // The JSON holds u_id, q_id, type, content and score, the two ints as strings; type 1 and
        // score 5 give "type":"1" and "score":"5".
        JSONObject jObj = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null userId,
            // questionId or content is left out of the JSON.
            jObj.put("u_id", userId);
            jObj.put("q_id", questionId);
            jObj.put("type", Integer.toString(type));
            jObj.put("content", content);
            jObj.put("score", Integer.toString(score));
            
            
        } catch (JSONException e) {
            // Only printed; keys put before the failure are still sent.
            e.printStackTrace();
        }
        
        params.add(new BasicNameValuePair("content", jObj.toString()));
        Log.i("SubmitTestAnswerThread", "参数2：content = " + jObj.toString());
    }
    
    /**
     * Blocking network I/O; results reach the caller only as handler messages, so it must not run
     * on the main thread.
     */
    @Override
    public void run() {
        // 判断网络是否可用
        if (!RingApplication.isNetworkConnected(context)) {
            Message msg = new Message();
            msg.what = 14;
            msg.obj = "无网络，请检查网络后重试";
            handler.sendMessage(msg);
        } else {
            
            // 请求服务器提交答案接口
            HttpClient httpClient = new DefaultHttpClient();
            // The client was created before the try, so the finally block can shut it down without
            // a null check.
            try {
                
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                addParams(params);
                HttpPost httpPost = new HttpPost(url.toString());
                // 设置请求参数
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                
                // 发送请求并获取反馈
                // 设置超时时间
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);// 连接超时时间15秒
                // Connect attempts longer than 15000 ms and reads waiting longer than 30000 ms
                // raise the timeout exceptions handled below.
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);// 读取超时时间30秒
                HttpResponse response = httpClient.execute(httpPost);
                
                // 判断请求是否成功
                if (response.getStatusLine().getStatusCode() == 200) {
                    // 获取返回的字符串
                    responseText = EntityUtils.toString(response.getEntity());
                    
                    // 解析结果
                    Message msg = new Message();
                    int result = this.parseResult(responseText);
                    // Only 1 is success; every other value, including the parse default 0, gives
                    // what 4.
                    if(result == 1){
                        msg.what = 3;
                    }else{
                        msg.what = 4;
                    }
                    msg.obj = null;
                    handler.sendMessage(msg);
                    
                } else {
                    Message msg = new Message();
                    // A non-200 status is grouped with the connection errors as what 14, not with
                    // the what 4 of a rejected answer.
                    msg.what = 14;
                    msg.obj = "服务器状态异常";
                    handler.sendMessage(msg);
                }
            } catch (HttpHostConnectException e) {
                Message msg = new Message();
                msg.what = 14;
                msg.obj = "服务器连接失败";
                handler.sendMessage(msg);
            } catch (ConnectTimeoutException e) {
                Message msg = new Message();
                msg.what = 14;
                msg.obj = "服务器连接超时";
                handler.sendMessage(msg);
            } catch (SocketTimeoutException e) {
                Message msg = new Message();
                msg.what = 14;
                msg.obj = "接收数据超时";
                handler.sendMessage(msg);
            } catch (Exception e) {
                // Last, as Java requires after its subclasses; it catches any other failure,
                // including a NullPointerException from a null url, and sends the exception text.
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 14;
                msg.obj = "其他错误：" + e.toString();
                handler.sendMessage(msg);
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
    
}
