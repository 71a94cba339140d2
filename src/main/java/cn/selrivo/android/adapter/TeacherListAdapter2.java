/*
 * Binds teacher detail entries to rows that combine teacher data (university, name) with one
 * assessment (score, content, up, down and sub-comment counts, relationship, time). Each row has
 * two click areas: the assert layout opens the teacher screen through NewTeacherClickListener, and
 * the teacher layout opens the assessment detail through AssertDetailClickListener. The context
 * field is package-visible so those listeners can start activities with it.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.selrivo.android.R;
import cn.selrivo.android.custom.TeacherListHolder;
import cn.selrivo.android.model.TeacherDetail;
import cn.selrivo.android.util.TimeUtil;

public class TeacherListAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	private List<TeacherDetail> items;
	/**
	 * Holder of the row being bound, overwritten by each getView call.
	 */
	private TeacherListHolder holder;
	View.OnClickListener clickListener = new RelCommentClickListener(this);

	public TeacherListAdapter2(Context context, List<TeacherDetail> items) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new TeacherListHolder();
			convertView = inflater.inflate(R.layout.list_item_teacher, null);
			holder.assertLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_detail_assert_rl);
			holder.teacherLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_detail_teacher_rl);
			
			holder.universityText = (TextView) convertView.findViewById(R.id.teacher_detail_title);
			holder.nameText = (TextView) convertView.findViewById(R.id.teacher_detail_name);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.teacher_detail_ratingbar);
			holder.scoreText = (TextView) convertView.findViewById(R.id.teacher_detail_score);
			
			holder.contentText = (TextView) convertView.findViewById(R.id.teacher_detail_content);
			holder.upCountText = (TextView) convertView.findViewById(R.id.teacher_detail_like_count);
			holder.downCountText = (TextView) convertView.findViewById(R.id.teacher_detail_dislike_count);
			holder.subCommentText = (TextView) convertView.findViewById(R.id.teacher_detail_comment_count);
			holder.relationText = (TextView) convertView.findViewById(R.id.rel);
			holder.timeText = (TextView) convertView.findViewById(R.id.teacher_detail_time);
			// The holder in the tag spares recycled rows the twelve findViewById lookups above.
			convertView.setTag(holder);
		} else {
			holder = (TeacherListHolder) convertView.getTag();
		}
		// Each TeacherDetail must carry a non-null teacher and assessment, because every line
		// below dereferences them.
		TeacherDetail detail = items.get(position);
		// Both listeners are created on each bind with this row's teacher and assessment, so a
		// recycled row never opens the item it showed before.
		holder.assertLayout.setOnClickListener(new NewTeacherClickListener(this, detail.getTeacher()));
		holder.teacherLayout.setOnClickListener(new AssertDetailClickListener(this, detail.getTeacherAssert(), detail.getTeacher()));
		holder.universityText.setText(detail.getTeacher().getUniversityName());
		holder.nameText.setText(detail.getTeacher().getName());
		// The same score feeds both the star bar and the score text. Appending "" turns it into
		// text, and the counts below use the same idiom.
		holder.ratingBar.setRating(detail.getTeacherAssert().getScore());
		holder.scoreText.setText(detail.getTeacherAssert().getScore()+"");
		
		holder.contentText.setText(detail.getTeacherAssert().getContent());
		holder.upCountText.setText(detail.getTeacherAssert().getNumberOfUp()+"");
		holder.downCountText.setText(detail.getTeacherAssert().getNumberOfDown()+"");
		holder.subCommentText.setText(detail.getTeacherAssert().getNumberOfSubComment()+"");
		holder.relationText.setText(detail.getTeacherAssert().getRelationship());
		holder.timeText.setText(TimeUtil.format(detail.getTeacherAssert().getTime()));
		

		return convertView;
	}

}
