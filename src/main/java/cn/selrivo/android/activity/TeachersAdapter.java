/*
 * Adapter that shows each string of the list it is given as one row of the item_sort_spinner
 * layout. Recycled rows are reused through a view holder stored as the row's tag.
 */
package cn.selrivo.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.selrivo.android.R;

public class TeachersAdapter extends BaseAdapter {
	final TeachersActivity activity;
	private TeachersAdapterViewHolder holder;
	private LayoutInflater inflater;
	private List<String> items;

	/**
	 * The list is kept by reference, so later changes to it appear once notifyDataSetChanged is
	 * called.
	 */
	public TeachersAdapter(TeachersActivity teachersactivity, List list) {
		activity = teachersactivity;
		inflater = LayoutInflater.from(teachersactivity);
		items = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		int i = 0;
		if (items != null)
			i = items.size();
		return i;
	}

	@Override
	public Object getItem(int i) {
		Object obj = null;
		// A position past the end returns null instead of throwing.
		if (items != null && items.size() > i)
			obj = items.get(i);
		return obj;
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			// A row is inflated only when no recycled view is passed in. The holder caches the
			// label, so later binds skip findViewById.
			holder = new TeachersAdapterViewHolder(this);
			view = inflater.inflate(R.layout.item_sort_spinner, null);
			holder.label = (TextView) view
					.findViewById(R.id.sort_description);
			view.setTag(holder);
		} else {
			holder = (TeachersAdapterViewHolder) view
					.getTag();
		}
		// The holder field is reassigned on every call, so it always points at the row being
		// bound.
		holder.label
				.setText((CharSequence) items.get(i));
		return view;
	}
}
