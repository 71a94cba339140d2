/*
 * Binds the replies under one teacher comment to list rows, one SubComment per row, showing
 * content, an "A 回复 B" line and a formatted time. When the teacher comment is anonymous, names are
 * rewritten: the viewer appears as 【你】, the teacher comment's author as 【匿名】, and anyone else by
 * name.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.model.SubComment;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.custom.CommentHolder;
import cn.selrivo.android.util.TimeUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private List<SubComment> comments;
	private LayoutInflater inflater;

	private Context context;

	/**
	 * One holder field reused by every getView call; it only refers to the row being bound at that
	 * moment.
	 */
	private CommentHolder holder;

	private TeacherComment teacher;
	/**
	 * Viewer's id as a string. It must parse as an int whenever the teacher comment is anonymous,
	 * or Integer.parseInt throws.
	 */
	private String userId;

	public CommentAdapter(Context context, List<SubComment> comments,
			TeacherComment teacherComment, String userId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
		this.teacher = teacherComment;
		this.userId = userId;

	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return (comments != null && comments.size() > (position)) ? comments
				.get((position)) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the reply's own id rather than its position. Unlike getItem, out-of-range positions
		// are not checked here.
		return comments.get(position).getSubCommentId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new CommentHolder();
			convertView = inflater.inflate(R.layout.comment_item, null);

			// 内容
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);

			holder.replyText = (TextView) convertView.findViewById(R.id.reply);

			holder.timeText = (TextView) convertView.findViewById(R.id.time);

			// Storing the holder on the view lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (CommentHolder) convertView.getTag();
		}

		// 更新界面
		SubComment comment = comments.get(position);

		holder.contentText.setText(comment.getContent());

		if (teacher.getAnonymous() == 0) {

			holder.replyText.setText(comment.getUserNameA() + " 回复 "
					+ comment.getUserNameB());
		} else {
			// The viewer is checked first, then the teacher comment's author. With userId "7" and
			// a reply from user 7 to user 3, where user 3 wrote the teacher comment, the line
			// reads 【你】 回复 【匿名】.
			String nameA = comment.getUserId() == Integer.parseInt(userId) ? "【你】"
					: (teacher.getAnonymous() == 0 ? comment.getUserNameA()
							: (teacher.getUserId() == comment.getUserId() ? "【匿名】"
									: comment.getUserNameA()));
			// The replied-to user is resolved the same way, using getReplyUid.
			String nameB = comment.getReplyUid() == Integer.parseInt(userId) ? "【你】"
					: (teacher.getAnonymous() == 0 ? comment.getUserNameB()
							: (teacher.getUserId() == comment.getReplyUid() ? "【匿名】"
									: comment.getUserNameB()));

			holder.replyText.setText(nameA + " 回复 " + nameB);
		}
		holder.timeText.setText(TimeUtil.formatTime(comment.getTime()));

		return convertView;
	}
}
