package cn.selrivo.android.custom;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Row views of adapter.RingImageAdapter, looked up once and kept in the row's tag.
 */
public class RingImageHolder {
	public ImageView icon;
	public TextView name, universityName, collegeName, scoreText;
	public RatingBar ratingBar;
}
