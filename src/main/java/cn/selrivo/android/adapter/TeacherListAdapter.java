/*
 * Lists the replies under a teacher-reply notification, one row per CommentReply, with the
 * replier's name, an optional "to" label and receiver, and the reply content. NotificationAdapter
 * builds a new one on each bind and may pass a null list, which getCount treats as empty. Any name
 * equal to the current user's name is shown as "你" (you).
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.custom.TeacherHolder;
import cn.selrivo.android.model.CommentReply;

import java.util.List;

public class TeacherListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Points at the holder of the row being bound; reassigned on each getView.
	 */
	private TeacherHolder holder;
	private List<CommentReply> items;

	public TeacherListAdapter(Context context, List<CommentReply> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
		// Row ids come from the reply id.
		return items.get(position).getReplyId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows inflate the layout; recycled rows reuse the holder from the tag.
		if (convertView == null) {
			holder = new TeacherHolder();
			convertView = inflater.inflate(R.layout.notification_reply_item_layout, null);
			holder.replyName = (TextView) convertView.findViewById(R.id.reply_name);
			holder.toLabel = (TextView) convertView.findViewById(R.id.to);
			holder.receiveName = (TextView) convertView.findViewById(R.id.received_name);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
			convertView.setTag(holder);
		} else {
			holder = (TeacherHolder) convertView.getTag();
		}

		CommentReply reply = items.get(position);
		// The replier's name becomes "你" when it matches the current user, and the receiver's name
		// on the next line follows the same rule.
		holder.replyName.setText(reply.getReply().equals(RingApplication.currentUser.getUserName()) ? "你" : reply.getReply());
		holder.receiveName.setText(reply.getReceive().equals(RingApplication.currentUser.getUserName()) ? "你" : reply.getReceive());
		if (reply.getReceive().equals("")) { // 没有回复对象时隐藏“回复给”部分
			holder.toLabel.setVisibility(View.GONE);
			holder.receiveName.setVisibility(View.GONE);
		} else {
			// Both branches set visibility, because a recycled row may have hidden these views for
			// an earlier reply with no receiver.
			holder.toLabel.setVisibility(View.VISIBLE);
			holder.receiveName.setVisibility(View.VISIBLE);
		}

		holder.contentText.setText(reply.getContent());
		return convertView;
	}

}
