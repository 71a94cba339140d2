package cn.selrivo.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.GalleryImagesActivity;
import cn.selrivo.android.activity.ReadRingArticleActivity;
import cn.selrivo.android.activity.TeacherAssertDetailActivity;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.model.TeacherImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送接收器
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		// Only the notification-opened branch acts on its payload; the other actions are just
		// logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			// 收到注册成功反馈
			Log.i("JPushReceiver", "收到注册成功反馈");
			String strId = extras
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.i("JPushReceiver", "id = " + strId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			// 收到自定义消息
			Log.i("JPushReceiver", "收到自定义消息");
			String title = extras.getString(JPushInterface.EXTRA_TITLE);
			String message = extras.getString(JPushInterface.EXTRA_MESSAGE);
			String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
			Log.i("JPushReceiver", "title = " + title);
			Log.i("JPushReceiver", "message = " + message);
			Log.i("JPushReceiver", "extra = " + extra);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			// 收到通知
			Log.i("JPushReceiver", "收到通知");
			String notificationTitle = extras
					.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String alert = extras.getString(JPushInterface.EXTRA_ALERT);
			String strExtras = extras.getString(JPushInterface.EXTRA_EXTRA);
			int id = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.i("JPushReceiver", "extras = " + strExtras);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			// 打开通知
			Log.i("JPushReceiver", "打开通知");
			String notificationTitle = extras
					.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String alert = extras.getString(JPushInterface.EXTRA_ALERT);
			String strExtras = extras.getString(JPushInterface.EXTRA_EXTRA);
			int id = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.i("JPushReceiver", "extras = " + strExtras);
			try {
				// A JSONException from parsing or from any missing key lands in the catch below,
				// and no activity is opened.
				JSONObject jObj = new JSONObject(strExtras);
				// Routing order: url plus type first, then internal, then n_type/n_sub_type. A
				// payload with url and type never reaches the later branches.
				if (jObj.has("url") && jObj.has("type")) {
					// 外链
					Intent i = new Intent();
					String type = jObj.getString("type");
					// Type "1" hands the URL to any viewer via ACTION_VIEW. Type "2" opens it in
					// ReadRingArticleActivity.
					if (type.equals("1")) {
						i.setAction(Intent.ACTION_VIEW);
						i.setData(Uri.parse(jObj.getString("url")));
					} else if (type.equals("2")) {
						i.setClass(context, ReadRingArticleActivity.class);
						i.putExtra("url", jObj.getString("url"));
					}
					// NEW_TASK is required because the receiver's context is not an Activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Starts only if something resolves the intent, so a URL with no handler
					// doesn't throw ActivityNotFoundException.
					if (i.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(i);
					}
				} else if (jObj.has("internal")) {
					// 内链
					Log.i("JPushReceiver", "该问题的ID为：" + jObj.getString("co_id"));
					// The log line above reads co_id, so an internal payload without co_id ends in
					// the catch before anything opens.
					TeacherComment assets = TeacherComment.fromJson(jObj);
					Intent i = new Intent(context,
							TeacherAssertDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("assets", assets);
					b.putInt("position", 0);
					Teacher t = new Teacher();
					// co_t_ID must be a decimal integer string. A NumberFormatException is caught
					// below, and no activity is opened.
					t.setTId(Integer.parseInt(jObj.getString("co_t_ID")));
					// A missing t_name falls back to a fixed display name.
					if (jObj.has("t_name")) {
						t.setName(jObj.getString("t_name"));
					} else {
						t.setName("神秘老师");
					}
					Log.i("JPushReceiver", "老师姓名为：" + t.getName());
					b.putSerializable("teacher", t);
					i.putExtras(b);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					RingApplication.getInstance().startActivity(i);
				} else {
					// An absent n_type or n_sub_type defaults to 1.
					int n_type, n_subType;
					if (jObj.has("n_type")) {
						n_type = jObj.getInt("n_type");
					} else {
						n_type = 1;
					}
					if (jObj.has("n_sub_type")) {
						n_subType = jObj.getInt("n_sub_type");
					} else {
						n_subType = 1;
					}
					Log.i("JPushReceiver", "通知类型为：" + n_type + "," + n_subType);
					// n_type 0 forces type 0, which does nothing. Otherwise the sub type selects
					// the case. For example, n_type=3 with n_sub_type=2 gives 2, and n_type=0 with
					// n_sub_type=3 gives 0.
					int type = n_type != 0 ? n_subType : 0;
					Log.i("JPushReceiver", "type = " + type);
					switch (type) {
					case 0:
						break;
					case 1:
						// topCommentObject holds JSON text, so it is parsed a second time.
						JSONObject object = new JSONObject(
								jObj.getString("topCommentObject"));
						TeacherComment assets = TeacherComment
								.fromJson(object);
						Intent i = new Intent(context,
								TeacherAssertDetailActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("assets", assets);
						b.putInt("position", 0);// 置顶为下标0
						Teacher t = new Teacher();
						t.setTId(Integer.parseInt(jObj.getString("t_id")));
						b.putSerializable("teacher", t);
						i.putExtras(b);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						RingApplication.getInstance().startActivity(i);
						break;
					case 2:
						// Sub type 2 reads its comment from jsonTopComment, not topCommentObject.
						JSONObject jObj2 = new JSONObject(
								jObj.getString("jsonTopComment"));
						TeacherComment assets2 = TeacherComment.fromJson(jObj2);
						Intent i2 = new Intent(context,
								TeacherAssertDetailActivity.class);
						Bundle b2 = new Bundle();
						b2.putSerializable("assets", assets2);
						b2.putInt("position", 0);
						Teacher t2 = new Teacher();
						t2.setTId(Integer.parseInt(jObj.getString("t_id")));
						b2.putSerializable("teacher", t2);
						i2.putExtras(b2);
						i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i2);
						break;
					case 3:
						Bundle b3 = new Bundle();
						Teacher t3 = new Teacher();
						t3.setName(jObj.getString("t_name"));
						b3.putSerializable("teacher", t3);
						List<TeacherImage> images = new ArrayList<TeacherImage>();
						TeacherImage image = new TeacherImage();
						image.setImageId(Integer.parseInt(jObj
								.getString("imageID")));
						// User and owner ids come from the signed-in user, not from the payload.
						image.setUserId(Integer
								.parseInt(RingApplication.currentUser
										.getUserId()));
						image.setUpDate(jObj.getString("up_date"));
						image.setLikeNum(Integer.parseInt(jObj
								.getString("image_like_num")));
						image.setOwnerId(Integer
								.parseInt(RingApplication.currentUser
										.getUserId()));
						image.setUserName(RingApplication.currentUser
								.getUserName());
						// Parsing normalizes the id, so imageID "007" gives
						// "/images/upload/7.jpg".
						String path = "/images/upload/"
								+ Integer.parseInt(jObj.getString("imageID"))
								+ ".jpg";
						image.setImagePath(path);
						Log.i("JPushReceiver", "设定的图片路径为：" + path);
						images.add(image);
						// The cast is needed for putSerializable; the list built here is an
						// ArrayList, which is Serializable.
						b3.putSerializable("images", (Serializable) images);
						b3.putInt("position", 0);
						Intent i3 = new Intent(context,
								GalleryImagesActivity.class);
						i3.putExtras(b3);
						i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i3);
						break;
					default:
						Log.i("JPushReceiver", "未知的通知类型");
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			Log.i("JPushReceiver", "未知action");
		}
	}

}
