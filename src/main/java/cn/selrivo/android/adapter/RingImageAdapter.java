/*
 * Lists teachers with name, university, college, star rating and total score, keeping a
 * RingImageHolder as each row's tag for view reuse. It loads no photos: every row shows the
 * icon_default_teachers drawable.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.custom.RingImageHolder;
import cn.selrivo.android.model.Teacher;

import java.util.List;

public class RingImageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Points at the holder of the row being bound; reassigned on each getView.
	 */
	private RingImageHolder holder;
	private List<Teacher> items;

	public RingImageAdapter(Context context, List<Teacher> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Looks up the drawable from resources on every call; nothing is cached or downloaded.
	 */
	private void setImage(final ImageView imageView, int resId) {
		// 设置默认的图片
		imageView.setImageDrawable(context.getResources().getDrawable(resId));
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of an exception.
		if (items != null && items.size() > position) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the teacher's TId.
		return items.get(position).getTId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows inflate the layout; recycled rows take their holder from the tag.
		if (convertView == null) {
			holder = new RingImageHolder();
			convertView = inflater.inflate(R.layout.ring_image_item_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.universityName = (TextView) convertView.findViewById(R.id.universityname);
			holder.collegeName = (TextView) convertView.findViewById(R.id.collegename);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		} else {
			holder = (RingImageHolder) convertView.getTag();
		}

		Teacher e = items.get(position);
		holder.name.setText(e.getName());
		holder.universityName.setText(e.getUniversityName());
		holder.collegeName.setText(e.getCollegeName());
		holder.ratingBar.setRating(e.getScore());
		// Prepending "" makes a String, so setText shows the total as text and does not take the
		// numeric overload that expects a resource id.
		holder.scoreText.setText("" + e.getScoreTotal());
		// Setting the icon on every bind also replaces whatever a recycled row showed.
		this.setImage(holder.icon, R.drawable.icon_default_teachers);
		return convertView;
	}

}
