/*
 * Binds concern lists to rows with the list's name and a status label whose text and background
 * come from the list's property id. Row views are recycled through a holder in the tag, and the
 * item id is the concern list id.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.selrivo.android.R;
import cn.selrivo.android.custom.ShareStatusHolder;
import cn.selrivo.android.model.ConcernList;

public class ShareStatusAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<ConcernList> items;
	private ShareStatusHolder holder;

	public ShareStatusAdapter(Context context, List<ConcernList> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;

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
		// The position must be in range here.
		return items.get(position).getConcernListId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ShareStatusHolder();
			convertView = inflater.inflate(R.layout.list_item_share_status,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (ShareStatusHolder) convertView.getTag();
		}
		ConcernList item = items.get(position);
		holder.title.setText(item.getName());
		// Ids 0, 1 and 2 pick the private, share and favorite backgrounds with matching labels.
		// Any other id gets the same label and background as 0, so 7 looks like 0.
		switch (item.getPropertyId()) {
		case 0:

			// Each case sets both the text and the background, because a recycled label still
			// carries the previous row's values.
			holder.status.setText("私人");
			holder.status.setBackgroundResource(R.drawable.bg_textview_private);
			break;
		case 1:
			holder.status.setText("共享");
			holder.status.setBackgroundResource(R.drawable.bg_textview_share);

			break;
		case 2:

			holder.status.setText("收藏");
			holder.status
					.setBackgroundResource(R.drawable.bg_textview_favorite);
			break;
		default:
			holder.status.setText("私人");
			holder.status.setBackgroundResource(R.drawable.bg_textview_private);
			break;
		}

		return convertView;
	}

}
