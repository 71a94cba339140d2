/*
 * Lists teacher comments that can be voted on, each row showing a type icon, content, up and down
 * counts, and a score bar for type 1. Each bind gives the row's up and down buttons listeners that
 * remember its position. Those listeners start a vote on a background thread. The result comes
 * back through this adapter's VoteResultHandler, which adjusts the counts and redraws the list.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.custom.VotableTeacherHolder;

import java.util.List;

public class VotableTeacherAdapter extends BaseAdapter{
	
	/**
	 * Built in the constructor through Handler's no-argument form, so it runs on the looper of the
	 * thread that creates the adapter. Vote threads report to it.
	 */
	Handler handler;
	
	/**
	 * Static, so every instance shares one value. The vote listeners overwrite it on each click,
	 * then read the comment id through it.
	 */
	static int selectedPosition = 0;
	/**
	 * Set to 1 or -1 by the up and down listeners when a vote is sent.
	 */
	int voteType = 0;

	private LayoutInflater inflater;
	Context context;
	private VotableTeacherHolder holder;
	List<TeacherComment> items;

	public VotableTeacherAdapter(Context context, List<TeacherComment> items) {
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);	
		this.items = items;
		handler = new VoteResultHandler(this);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items != null && items.size() > (position)) ? items
				.get((position)) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the teacher id, not the comment id.
		return items.get(position).getTeacherId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new VotableTeacherHolder();
			convertView = inflater
					.inflate(R.layout.votable_teacher_item, null);		
			
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_icon);
			holder.upButton = (ImageView) convertView.findViewById(R.id.vote_up_button);
			holder.downButton = (ImageView)convertView.findViewById(R.id.vote_down_button);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.upCount = (TextView) convertView.findViewById(R.id.vote_up_count);
			holder.downCount = (TextView) convertView.findViewById(R.id.vote_down_count);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			
			convertView.setTag(holder);

		} else {
			holder = (VotableTeacherHolder) convertView.getTag();
		}
		
		//更新界面
		final TeacherComment teacherComment = items.get(position);

		// Type 1 selects the ideal icon and shows the rating bar. Any other type uses the real
		// icon and hides the bar with INVISIBLE, keeping its space.
		holder.typeIcon.setImageDrawable(teacherComment.getType()==1?context.getResources().getDrawable(R.drawable.ideal):context.getResources().getDrawable(R.drawable.real));
		
		holder.content.setText(teacherComment.getContent());

		holder.upCount.setText(""+teacherComment.getNumberOfUp());
		holder.downCount.setText(""+teacherComment.getNumberOfDown());
		
		// New listeners are made on each bind, so a recycled view votes for the position it now
		// shows.
		VoteUpClickListener voteUpClickListener = new VoteUpClickListener(this,position);
		VoteDownClickListener voteDownClickListener = new VoteDownClickListener(this,position);
		
		holder.upButton.setOnClickListener(voteUpClickListener);
		holder.downButton.setOnClickListener(voteDownClickListener);
	
		holder.ratingBar.setRating(teacherComment.getScore());
		holder.ratingBar.setVisibility(teacherComment.getType()==1?View.VISIBLE:View.INVISIBLE);
		
		return convertView;
	}
}
