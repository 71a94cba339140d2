/*
 * When tapped by a logged-in user, sends an up vote (1) for the comment in its row. Without a
 * login, it only shows a toast.
 */
package cn.selrivo.android.adapter;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.CommentVoteThread;

class VoteUpClickListener implements View.OnClickListener {

	final VotableTeacherAdapter parent;

	private int position;

	public VoteUpClickListener(VotableTeacherAdapter votableTeacherAdapter, int position) {
		this.parent = votableTeacherAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// Written before the login check, so the shared field changes even when no vote is sent.
		// The current user's id string must parse as an int.
		VotableTeacherAdapter.selectedPosition  = this.position;
		
		if(RingApplication.loggedIn){
			
			parent.voteType = 1;
			new Thread(new CommentVoteThread(parent.context, parent.handler, Integer.parseInt(RingApplication.currentUser.getUserId()), parent.items.get(VotableTeacherAdapter.selectedPosition).getCommentId(), 1)).start();
		}else{
			
			Toast.makeText(parent.context, "请先登录哦", Toast.LENGTH_SHORT).show();
		}
	}

	
}
