/*
 * Binds a list of choices to two-line rows with a title and a subtitle, reusing recycled row views
 * through a holder stored in each view's tag.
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
import cn.selrivo.android.custom.PlainHolder;
import cn.selrivo.android.model.Choice;

public class PlainListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Choice> items;
	private PlainHolder holder;

	public PlainListAdapter(Context context, List<Choice> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		// A position at or past the end gives null instead of throwing.
		return (null != items && items.size() > position) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the choice's own id and reads the list directly, so the position must be in range.
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new PlainHolder();
			convertView = inflater.inflate(R.layout.list_item_plain, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.subtitle);

			// Storing the holder in the tag lets the else branch skip findViewById for recycled
			// rows.
			convertView.setTag(holder);
		} else {
			holder = (PlainHolder) convertView.getTag();
		}
		Choice choice = items.get(position);
		holder.title.setText(choice.getTitle());
		holder.subtitle.setText(choice.getSubtitle());

		return convertView;
	}

}
