/*
 * Feeds a list of categories to a list view, one text label per category, and reuses recycled row
 * views through a TextViewHolder kept as each view's tag.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.custom.TextViewHolder;
import cn.selrivo.android.model.Category;

import java.util.List;

public class SimpleTextAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private TextViewHolder holder;
	private List<Category> items;

	public SimpleTextAdapter(Context context, List<Category> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position at or past the end of the list.
		if (items != null && items.size() > position) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The category's own id serves as the row id.
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row inflates the layout and looks up its label; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new TextViewHolder();
			convertView = inflater.inflate(R.layout.item_simple_text, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.text_category_name);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}

		Category item = items.get(position);
		holder.label.setText(item.getName());
		holder.label.setBackgroundResource(R.drawable.filter_tag);

		return convertView;
	}
}
