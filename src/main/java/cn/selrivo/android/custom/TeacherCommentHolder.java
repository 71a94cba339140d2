package cn.selrivo.android.custom;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of adapter.TeacherCommentAdapter, looked up once and kept in the row's tag.
 */
public class TeacherCommentHolder {
	public TextView timeText, userNameText, contentText, teacherNameText, topUserText, topContentText, replyUserText, replyUserBText, replyContent2Text;
	public ImageView photoView;
	public RelativeLayout replyLayout;
	public LinearLayout replyUserBLayout;
}
