package cn.selrivo.android.custom;

import android.widget.TextView;

/**
 * Row views of adapter.CommentAdapter, looked up once and kept in the row's tag.
 */
public class CommentHolder {
	public TextView contentText, replyText, timeText;
}
