package cn.selrivo.android.custom;

import android.widget.TextView;

/**
 * Row views of adapter.TeacherListAdapter, looked up once and kept in the row's tag.
 */
public class TeacherHolder {
	public TextView replyName, toLabel, receiveName, contentText;
}
