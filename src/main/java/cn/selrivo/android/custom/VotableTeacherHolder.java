package cn.selrivo.android.custom;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Row views of adapter.VotableTeacherAdapter, looked up once and kept in the row's tag.
 */
public class VotableTeacherHolder {
	public ImageView typeIcon, upButton, downButton;
	public TextView content, upCount, downCount;
	public RatingBar ratingBar;
}
