package cn.selrivo.android.custom;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Row views of adapter.TeacherAssertAdapter, looked up once and kept in the row's tag.
 */
public class TeacherAssertViewHolder {
	public ImageView typeIcon;
	public RatingBar scoreBar;
	public TextView scoreText, contentText, upCountText, downCountText, userNameText, relationshipText, timeText, tag1Text, tag2Text, tag3Text;
	public Button replyButton, shareButton, feedbackButton;
	public LinearLayout tagLayout, assessmentLayout;
}
