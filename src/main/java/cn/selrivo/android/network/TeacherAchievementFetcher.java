/*
 * Requests one teacher's research information of a given type and sends the extracted text to a
 * Handler. run() checks connectivity, POSTs t_ID and type, and on a 200 reply passes the body to
 * parseResearch, which pulls the "t_research" string out of a JSON object. The Handler receives
 * what 108 with that string on success and what 109 with an error string on HTTP or network
 * failure. It receives what 14 when there is no network, so a receiver has to handle both failure
 * codes.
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherAchievementFetcher implements Runnable {
    private String response; //服务器端返回字符串
    /**
     * Static, so constructing another instance replaces the URL every instance uses.
     */
    private static URL   url                  = null;
    private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/TeacherResearchInfo_v_1_3";
    private Handler      handler;
    private int          teacherId;
    private String type;
    private Context context;

    public TeacherAchievementFetcher(Context context, Handler handler, int teacherId, String type)
    {
        this.context = context;
        this.handler = handler;
        this.teacherId = teacherId;
        this.type = type;
        // Recomputed at construction so current ServerConfig values apply; a malformed URL only
        // prints a stack trace.
        urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/TeacherResearchInfo_v_1_3";

        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private String parseResearch(String s) {
        Log.i("GetTeacherAchievementThread", s);
        // Three outcomes: "" for a null or empty body, the t_research value when parsing succeeds,
        // and "数据暂无" otherwise. ret is set to the fallback before parsing, so an exception from
        // either the object constructor or getString leaves it in place. Body {"t_research":"x"}
        // gives "x", while {} gives "数据暂无" because getString throws on a missing key.
        String ret = "";

        if (s != null && s.length() > 0) {
            ret = "数据暂无";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                ret = jsonObject.getString("t_research");
            }catch (JSONException e){
                /**解析失败时返回数据暂无*/
            }
            Log.i("GetTeacherAchievementThread", ret);
        }

        return ret;
    }

    private void addParams(List<NameValuePair> params) {
        // The teacher id goes under the field name t_ID; teacherId 12 gives t_ID=12 followed by
        // the type field.
        params.add(new BasicNameValuePair("t_ID", teacherId + ""));
        Log.i("GetTeacherAchievementThread", "参数1：" + teacherId);
        params.add(new BasicNameValuePair("type", type));
        Log.i("GetTeacherAchievementThread", "参数2：" + type);
    }

    @Override
    public void run() {
        if(!RingApplication.isNetworkConnected(context))
        {
            Message msg = new Message();
            msg.what = 14;
            msg.obj = "无网络，请检查网络后重试";
            handler.sendMessage(msg);
            return;
        }

        HttpResponse httpResponse;
        // Null until created after the request entity is built, hence the null check before
        // shutdown.
        HttpClient httpClient = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            addParams(params);
            HttpPost httpPost = new HttpPost(url.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    30000);
            httpResponse = httpClient.execute(httpPost);
            // Any status other than 200 is reported as the generic "获取失败" without reading the
            // body.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toString(httpResponse.getEntity());
                Message msg = new Message();

                msg.what = 108;
                // parseResearch never throws, so a 200 reply always yields what 108, even when the
                // text is the fallback or empty.
                msg.obj = parseResearch(response);

                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 109;
                msg.obj = "获取失败";
                handler.sendMessage(msg);
            }
        } catch (HttpHostConnectException e) {
            Message msg = new Message();
            msg.what = 109;
            msg.obj = "服务器连接失败";
            handler.sendMessage(msg);
        } catch (ConnectTimeoutException e) {
            Message msg = new Message();
            msg.what = 109;
            msg.obj = "服务器连接超时";
            handler.sendMessage(msg);
        } catch (SocketTimeoutException e) {
            Message msg = new Message();
            msg.what = 109;
            msg.obj = "接收数据超时";
            handler.sendMessage(msg);
        }catch (Exception e) {
            Message msg = new Message();
            msg.what = 109;
            msg.obj = "错误：" + e.toString();
            handler.sendMessage(msg);
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

    }
}
