/*
 * Binds teachers to rating rows that show the name, a star rating from the teacher's score, the
 * university and the college. Row views are reused through a holder in the tag, and the item id is
 * the teacher's id from getTId.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import cn.selrivo.android.R;
import cn.selrivo.android.custom.RatingHolder;
import cn.selrivo.android.model.Teacher;

public class RatingListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Teacher> items;
	/**
	 * Scratch reference to the holder of the row being bound, replaced on every getView call.
	 */
	private RatingHolder holder;

	public RatingListAdapter(Context context, List<Teacher> items) {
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
		// Goes straight to the list, so the position must be in range; only getItem tolerates
		// positions past the end.
		return items.get(position).getTId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new RatingHolder();
			convertView = inflater.inflate(R.layout.list_item_rating, null);
			holder.title = (TextView) convertView.findViewById(R.id.teacher_item_name);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rating_bar);
			holder.universityText = (TextView) convertView
					.findViewById(R.id.teacher_item_university);
			holder.collegeText = (TextView) convertView
					.findViewById(R.id.rating_item_college);

			// Later calls with this recycled view take the holder from the tag instead of
			// searching the layout again.
			convertView.setTag(holder);
		} else {
			holder = (RatingHolder) convertView.getTag();
		}
		Teacher teacher = items.get(position);
		holder.title.setText(teacher.getName());
		holder.ratingBar.setRating(teacher.getScore());
		holder.universityText.setText(teacher.getUniversityName());
		holder.collegeText.setText(teacher.getCollegeName());

		return convertView;
	}

}
