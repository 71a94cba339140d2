package cn.selrivo.android.custom;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Row views of adapter.RatingListAdapter, looked up once and kept in the row's tag.
 */
public class RatingHolder {
	public TextView title, universityText, collegeText;
	public RatingBar ratingBar;
}
