/*
 * Fetches the list of images for one teacher and sends it to a Handler. run() checks connectivity,
 * POSTs tid as a UTF-8 form with a 15 s connect and 30 s read limit, and parses the JSON array
 * body into TeacherImage objects. A single Message is sent after the client is shut down: what 0
 * with the list on success, or what 1 with an error string otherwise, the no-network case
 * included.
 */
package cn.selrivo.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TeacherImage;
import cn.selrivo.android.util.ServerConfig;

import java.net.HttpURLConnection;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherImagesFetcher implements Runnable{
    private String response;
    /**
     * Shared by all instances; each construction replaces it.
     */
    private static URL   url                  = null;
    private static String urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetTeacherImagesServlet";
    private Handler      handler;
    private int          teacherId;
    private Context context;

    public TeacherImagesFetcher(Context context, Handler handler, int teacherId)
    {
        // Rebuilt so current ServerConfig values are used; a malformed URL leaves url unchanged
        // apart from a printed stack trace.
        urlString = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + "/GetTeacherImagesServlet";
        this.context = context;
        this.handler = handler;
        this.teacherId = teacherId;

        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析JSON
     * @param s json字符串
     * @return TeacherImage链表
     * @throws JSONException
     */
    private List<TeacherImage> parseImages(String s) throws JSONException{
        List<TeacherImage> teacherImages = new ArrayList<TeacherImage>();
        // Throws JSONException unless the body is a JSON array, and "[]" yields an empty list.
        // Elements are cast to JSONObject, so a non-object element throws ClassCastException and
        // reaches the generic "未知错误" catch rather than the parse-failure one.
        JSONArray jsonArray = new JSONArray(s);
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = (JSONObject)jsonArray.get(i);
            teacherImages.add(TeacherImage.fromJson(obj));
        }

        return teacherImages;
    }

    private void addParams(List<NameValuePair> params) {
        // The only form field; teacherId 3 gives the body tid=3.
        params.add(new BasicNameValuePair("tid", teacherId + ""));
    }

    @Override
    public void run() {
        if(!RingApplication.isNetworkConnected(context))
        {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "无网络，请检查网络后重试";
            handler.sendMessage(msg);
            return;
        }

        // Filled by one branch and sent after the finally block, so each run that passes the
        // connectivity check sends one message.
        Message msg = new Message();

        HttpResponse httpResponse;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpURLConnection uRLConnection = (HttpURLConnection)url.openConnection();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            addParams(params);
            HttpPost httpPost = new HttpPost(url.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    30000);
            httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toString(httpResponse.getEntity());
                // If parseImages throws, obj and what stay unset here until the JSON catch
                // overwrites them.
                msg.obj = parseImages(response);
                msg.what = 0;
            }
            else {
                msg.what = 1;
                msg.obj = "获取图片列表失败";
            }
        }catch (HttpHostConnectException e){
            msg.what = 1;
            msg.obj = "服务器连接失败";
        }
        catch (ConnectTimeoutException e){
            msg.what = 1;
            msg.obj = "服务器连接超时";
        }
        catch (SocketTimeoutException e)
        {
            msg.what = 1;
            msg.obj = "接收数据超时";
        }
        catch (JSONException e) {
            // Sits ahead of the generic catch so parse errors are tagged with "解析数据失败" rather than
            // "未知错误".
            msg.what = 1;
            msg.obj = "解析数据失败：" + e.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            msg.what = 1;
            msg.obj = "未知错误：" + e.toString();
        }
        finally {
            // Created before the try, so the client always exists here and is shut down on every
            // path that passed the connectivity check.
            httpClient.getConnectionManager().shutdown();
        }

        handler.sendMessage(msg);
    }

}
