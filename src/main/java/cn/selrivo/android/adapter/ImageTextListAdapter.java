/*
 * Shows notifications in a list, one Notification per row, with its content, a formatted time and
 * an unread badge. Rows are inflated once and reused through a TeacherListHolder kept as the
 * view's tag.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.model.Notification;
import cn.selrivo.android.custom.TeacherListHolder;
import cn.selrivo.android.util.TimeUtil;

import java.util.List;

public class ImageTextListAdapter extends BaseAdapter{

	private List<Notification> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One holder shared by all getView calls, valid only for the row being bound.
	 */
	private TeacherListHolder holder;
	

	public ImageTextListAdapter(Context context, List<Notification> items) {
		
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
		return (items != null && items.size() > (position)) ? items
				.get((position)) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the notification's own id, not its position in the list.
		return items.get(position).getNotifyId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new TeacherListHolder();
			convertView = inflater
					.inflate(R.layout.detail_item_list, null);
			// 内容
			holder.content = (TextView) convertView.findViewById(R.id.content);

			// 时间
			holder.time = (TextView) convertView.findViewById(R.id.time);

			// 未读标记
			holder.badge = (ImageView)convertView.findViewById(R.id.new_item_badge);
			
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);

			// Tagging the view with its holder lets a recycled row take the else branch and skip
			// the lookups.
			convertView.setTag(holder);

		} else {
			holder = (TeacherListHolder) convertView.getTag();
		}
		
		//更新界面
		Notification notification = items.get(position);

		holder.content.setText(notification.getContent());

		holder.time.setText(TimeUtil.formatTime(notification.getTime()));
		
		// A read notification hides the badge with INVISIBLE, which keeps its space so the row
		// text does not shift.
		holder.badge.setVisibility(notification.isRead()?View.INVISIBLE:View.VISIBLE);
		
		return convertView;
	}
}
