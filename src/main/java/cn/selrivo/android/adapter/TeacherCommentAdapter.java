/*
 * Binds top-level comments about teachers to rows showing the time, the commenter, the comment,
 * the quoted top comment, an optional reply-to line and the teacher's photo. getView fills the
 * holder from each TopComment, then either decodes a cached photo through loadImage or starts a
 * tagged download to that cache path. A comment with no photo shows a default avatar, and tapping
 * the photo goes to a listener built from the comment's teacher id.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import cn.selrivo.android.R;
import cn.selrivo.android.custom.TeacherCommentHolder;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TopComment;
import cn.selrivo.android.network.TaggedImageDownloadTask;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.BitmapUtil;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.android.util.TimeUtil;

public class TeacherCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	private List<TopComment> items;
	private TeacherCommentHolder holder;
	/**
	 * url and imagePath are rewritten on every getView call and only describe the row being bound
	 * at that moment.
	 */
	String url = "";
	String imagePath = "";
	View.OnClickListener clickListener = new CommentClickListener(this);

	public TeacherCommentAdapter(Context context, List<TopComment> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Decodes a local file with a sample size from BitmapUtil. A missing file or a directory gives
	 * the large default avatar, while a file that fails to decode gives the small one.
	 */
	private void loadImage(ImageView imageView, String path) {
		File file = new File(path);
		if (file.exists() && !file.isDirectory()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = BitmapUtil.calculateSampleSize(path);
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);

			if (null != bitmap) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_avatar));
			}

		} else {
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_avatar_large));
		}

	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return (null != items && items.size() > position) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new TeacherCommentHolder();
			convertView = inflater.inflate(R.layout.list_item_teacher_comment,
					null);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.teacher_detail_time);
			holder.userNameText = (TextView) convertView
					.findViewById(R.id.teacher_comment_username);

			holder.contentText = (TextView) convertView
					.findViewById(R.id.teacher_comment_content);

			holder.replyLayout = (RelativeLayout) convertView
					.findViewById(R.id.teacher_comment_teacher_rl);
			holder.teacherNameText =(TextView) convertView.findViewById(R.id.teacher_comment_teacher_name);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.teacher_comment_image);
			holder.topUserText = (TextView) convertView
					.findViewById(R.id.teacher_comment_topname);
			holder.topContentText = (TextView) convertView
					.findViewById(R.id.teacher_comment_topcontent);
			holder.replyUserBLayout = (LinearLayout) convertView
					.findViewById(R.id.teacher_comment_reply_ll);
			holder.replyUserText = (TextView) convertView
					.findViewById(R.id.teacher_comment_reply_username);
			holder.replyUserBText = (TextView) convertView
					.findViewById(R.id.teacher_comment_reply_ToName);
			holder.replyContent2Text = (TextView) convertView
					.findViewById(R.id.teacher_comment_reply_con);

			convertView.setTag(holder);
		} else {
			holder = (TeacherCommentHolder) convertView.getTag();
		}
		TopComment topComment = items.get(position);
		holder.timeText.setText(TimeUtil.format(topComment.getTime()));
		
		holder.userNameText.setText(topComment.getReplyUserA());
		holder.contentText.setText(topComment.getReplyContent());

		holder.teacherNameText.setText(topComment.getTeacherName());

		holder.topUserText.setText(topComment.getTopCommentUserName());
		holder.topContentText.setText(topComment.getTopCommentContent());

		// The commenter name fills both the header name and the reply line's user name.
		holder.replyUserText.setText(topComment.getReplyUserA());
		holder.replyUserBText.setText(topComment.getReplyUserB());
		holder.replyContent2Text.setText(topComment.getReplyContent2());
		// getReplyUserB must not be null. An empty reply-to name hides the whole reply-to layout,
		// and the else branch shows it again because a recycled row may have hidden it.
		if(topComment.getReplyUserB().equals(""))
			holder.replyUserBLayout.setVisibility(View.GONE);
		else
			holder.replyUserBLayout.setVisibility(View.VISIBLE);

		String photoPath = topComment.getTPhotoPath();
		// The download URL is the server prefix followed by the photo path exactly as stored.
		url = "http://" + ServerConfig.ip + ServerConfig.port
				+ ServerConfig.path + photoPath;
		// photoPath must be non-null, and an empty path means there is no photo to load. A recycled
		// row is tagged with its new path, so an older download does not show there.
		holder.photoView.setTag(photoPath);
		if (!photoPath.equals("")) {
			// Cached teacher photo: <dir>/images/teachers/<teacher id>.<ending>
			String ending = photoPath.indexOf(".") < 0 ? "" : photoPath.substring(photoPath.indexOf("."));
			// The cache file is named by teacher id rather than by the server file name, so
			// comments about the same teacher share one cached photo.
			imagePath = AppConfig.appDir + "/images/teachers/"
					+ topComment.getTId() + "." + ending;
			File file = new File(imagePath);
			// A cached file is decoded directly. Otherwise the task gets the URL, the cache path
			// to write and the photo path that matches the view's tag.
			if (file.exists()) {
				loadImage(holder.photoView, imagePath);
			} else {
				new TaggedImageDownloadTask(context, holder.photoView, url,
						imagePath, photoPath).execute();
			}
		} else {
			Log.i("MyCommentAdapter2", "该老师头像不存在");
			// A row without a photo still has its image reset, since a recycled view could be
			// showing another teacher's picture.
			holder.photoView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_avatar_large));
		}
		// A new listener is attached on every bind, so a recycled photo view points at this row's
		// teacher id.
		holder.photoView.setOnClickListener(new OpenTeacherClickListener(this,new Teacher(topComment.getTId())));
		

		return convertView;
	}

}
