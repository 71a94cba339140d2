/*
 * Binds concern lists to rows that show each list's name and its collect count. Row views are
 * reused through a holder stored in each view's tag, so the findViewById lookups run once per
 * inflated row.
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
import cn.selrivo.android.custom.FavoriteHolder;
import cn.selrivo.android.model.ConcernList;

public class FavoriteCountAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<ConcernList> items;
	/**
	 * Refers to the holder of the row being bound. getView replaces it on every call, so it only
	 * means something during that call.
	 */
	private FavoriteHolder holder;

	public FavoriteCountAdapter(Context context, List<ConcernList> items) {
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
		// Reads the list directly, so unlike getItem the position must be in range.
		return items.get(position).getConcernListId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new FavoriteHolder();
			convertView = inflater.inflate(R.layout.list_item_favorite, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.favoriteCountText = (TextView) convertView
					.findViewById(R.id.favorite_count);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteHolder) convertView.getTag();
		}
		ConcernList item = items.get(position);
		holder.title.setText(item.getName());
		// The count is prefixed to the fixed suffix, so a count of 5 shows as "5人收藏".
		holder.favoriteCountText.setText(item.getCollectNumbers()+"人收藏");

		return convertView;
	}

}
