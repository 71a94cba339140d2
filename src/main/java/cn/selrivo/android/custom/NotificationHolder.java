package cn.selrivo.android.custom;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of adapter.NotificationAdapter, looked up once and kept in the row's tag.
 */
public class NotificationHolder {
	public ImageView flagIcon, avatar, picture;
	public TextView nickname, time, detailText, actionText, otherName, date;
	public RelativeLayout container;
	public ListView replyList;
}
