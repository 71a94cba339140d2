package cn.selrivo.android.custom;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views kept in the row's tag. adapter.ImageTextListAdapter fills badge, checkBox, content
 * and time; adapter.TeacherListAdapter2 fills the layouts and the other views.
 */
public class TeacherListHolder {
	public ImageView badge;
	public CheckBox checkBox;
	public TextView content, time;

	public RelativeLayout assertLayout, teacherLayout;
	public TextView universityText, nameText, scoreText, contentText, upCountText, downCountText,
			subCommentText, relationText, timeText;
	public RatingBar ratingBar;
}
