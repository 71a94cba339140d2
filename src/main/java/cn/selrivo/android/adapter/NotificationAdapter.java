/*
 * Renders user notifications as rows with the sender's avatar, nickname, time, an action text, a
 * picture and details, plus an inner list of CommentReply rows for teacher replies. For both the
 * avatar and the picture it builds a server URL and a local path under AppConfig.appDir, then
 * decodes the local file if present or else starts a TaggedImageDownloadTask. The notification
 * type picks what fills the picture slot: a teacher photo for types 1 and 2, the liked upload for
 * type 3, and the avatar again for any other type. The avatarUrl and localPath fields are
 * rewritten during each getView and hold no state between rows.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.custom.NotificationHolder;
import cn.selrivo.android.model.CommentReply;
import cn.selrivo.android.model.Notification2;
import cn.selrivo.android.network.TaggedImageDownloadTask;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.android.util.TimeUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class NotificationAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Points at the holder of the row being bound; reassigned on every getView call.
	 */
	private NotificationHolder holder;
	private List<Notification2> items;

	/**
	 * Set for the avatar first, then overwritten by the type switch for the picture slot.
	 */
	String avatarUrl = "";
	String localPath = "";

	public NotificationAdapter(Context context, List<Notification2> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * 从本地路径加载图片，文件不存在时显示默认图片
	 */
	private void loadImage(ImageView imageView, String localPath) {
		File file = new File(localPath);
		// A directory at the path is treated as missing.
		if (file.exists() && !file.isDirectory()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 计算图片的缩小倍数
			options.inSampleSize = BitmapUtil.calculateSampleSize(localPath);
			// 获取本地的Bitmap
			Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
			// 将取得的图片设置到ImageView中
			if (bitmap != null) {
				// A failed decode falls back to the default photo; a missing file falls back to
				// the community icon.
				imageView.setImageBitmap(bitmap);
			} else {
				// 图片为null时，显示默认图片
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default_photo));
			}
		} else {
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_community));
		}
	}

	/**
	 * 判断相对路径中是否包含上级目录（..）片段
	 */
	private static boolean hasParentSegment(String path) {
		if (path == null) {
			return false;
		}
		// Whole segments split on "/" or "\" are compared to "..", so "a/../b" returns true and
		// "a..b" does not.
		for (String part : path.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > position) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only for new rows; recycled rows get their holder back from the tag.
		if (convertView == null) {
			holder = new NotificationHolder();
			convertView = inflater.inflate(R.layout.notification_list_item_layout, null);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.flag_icon);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail_text);
			holder.actionText = (TextView) convertView.findViewById(R.id.action);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.inside_container);
			holder.picture = (ImageView) convertView.findViewById(R.id.picture);
			holder.otherName = (TextView) convertView.findViewById(R.id.other_name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.replyList = (ListView) convertView.findViewById(R.id.reply_list);
			convertView.setTag(holder);
		} else {
			holder = (NotificationHolder) convertView.getTag();
		}

		Notification2 notification = items.get(position);
		List<CommentReply> replies = null;
		// Stays true unless a type case finds a ".." segment in the path used for the picture.
		boolean pictureInCacheDir = true;

		// Avatar URLs put ServerConfig.path between the port and the avatar path; for avatar
		// "/images/u/3.jpg" the local file is AppConfig.appDir + "/images/u/3.jpg".
		avatarUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + notification.getAvatar();
		localPath = AppConfig.appDir + notification.getAvatar();
		Log.i("UserNotificationAdapter", "发表回复的用户头像在本地的路径为：" + localPath);
		// The same string is the last argument of the download task below, so the row's tag and
		// the task's tag match.
		holder.avatar.setTag(localPath); // 复用的行不再显示上一条通知的图片下载
		// An avatar path with a ".." segment is never read or downloaded; the community icon shows
		// instead.
		if (hasParentSegment(notification.getAvatar())) {
			holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_community));
		} else if (new File(localPath).exists()) {
			// 头像已经存在，直接加载
			this.loadImage(holder.avatar, localPath);
		} else {
			// 下载头像
			new TaggedImageDownloadTask(context, holder.avatar, avatarUrl, localPath, localPath).execute(new String[0]);
		}
		holder.nickname.setText(notification.getNickname());
		holder.time.setText(TimeUtil.formatTime(notification.getTime()));

		// Hidden by default so a recycled row that last showed a type 1 notification does not keep
		// its reply list.
		holder.replyList.setVisibility(View.GONE);
		switch (notification.getType()) {
		case 1:
			// 老师回复了你
			holder.actionText.setText("回复了你： " + notification.getReplyContent());

			avatarUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + notification.getTeacherPhoto();
			// Teacher photos are cached by teacher id: id 7 gives AppConfig.appDir +
			// "/images/teachers/7.jpg". The download URL still comes from getTeacherPhoto.
			localPath = AppConfig.appDir + "/images/teachers/" + notification.getTeacherId() + ".jpg";

			// If the JSON fails to parse, replies stays null and TeacherListAdapter reports zero
			// rows, so the list shows empty.
			try {
				replies = CommentReply.parseReplies(notification.getReplyJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A new inner adapter is built on each bind from this notification's replies.
			TeacherListAdapter teacherAdapter = new TeacherListAdapter(context, replies);
			holder.replyList.setAdapter(teacherAdapter);
			holder.replyList.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 赞了你的评论
			holder.actionText.setText("赞了你的评论");

			avatarUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + notification.getTeacherPhoto();
			Log.i("UserNotificationAdapter", "该老师的头像路径为：" + avatarUrl);

			localPath = AppConfig.appDir + "/images/teachers/" + notification.getTeacherId() + ".jpg";
			// 老师的评论，对应的有一个老师的图片
			break;
		case 3:
			// 其他用户赞了你上传的图片
			holder.actionText.setText("赞了你上传的图片");

			// For a liked upload with image path "/up/9.jpg", the URL ends in ServerConfig.path +
			// "/up/9.jpg" and the local file is AppConfig.appDir + "/up/9.jpg".
			avatarUrl = "http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + notification.getImagePath();
			Log.i("UserNotificationAdapter", "我上传的图片路径为：" + avatarUrl);
			localPath = AppConfig.appDir + notification.getImagePath();
			// Only this case and the default case check for ".."; types 1 and 2 leave the flag
			// true.
			pictureInCacheDir = !hasParentSegment(notification.getImagePath());
			Log.i("UserNotificationAdapter", "topUser上传的图片路径：" + localPath);
			// 图片的话，对应是用户的上传的图片文件
			break;
		default:
			// Any other type leaves avatarUrl and localPath as built for the avatar, so the
			// picture slot repeats the avatar.
			pictureInCacheDir = !hasParentSegment(notification.getAvatar());
			break;
		}

		// Tagged with the same path that the download task below receives as its tag, as for the
		// avatar.
		holder.picture.setTag(localPath);
		if (!pictureInCacheDir) {
			holder.picture.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_community));
		} else if (new File(localPath).exists()) {
			this.loadImage(holder.picture, localPath);
		} else {
			// 下载图片
			new TaggedImageDownloadTask(context, holder.picture, avatarUrl, localPath, localPath).execute(new String[0]);
		}
		// The other user's name becomes "你" (you) when it equals the current user's name.
		holder.otherName.setText(notification.getOtherUserName().equals(RingApplication.currentUser.getUserName()) ? "你" : notification.getOtherUserName());
		holder.date.setText(notification.getDate());
		// For hidden notifications the flag icon stays in the layout but is invisible.
		holder.flagIcon.setVisibility(notification.isHidden() ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
