/*
 * Sends a dislike vote for the comment at the shared selected position when a user is logged in,
 * and otherwise asks them to log in; the vote panel closes either way.
 */
package cn.selrivo.android.adapter;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.CommentVoteThread;

class DislikeClickListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	
	DislikeClickListener(TeacherAssertAdapter adapter){
		this.adapter=adapter;
	}
	
		@Override
		public void onClick(View v) {
			// 登录过的用户可以踩赞
			if (RingApplication.loggedIn == true) {
				// Records -1 as the direction of the last vote sent.
				adapter.voteType = -1;
				// The vote runs on a new thread and gets praiseHandler, the adapter's
				// PraiseResultHandler; a non-numeric user id makes parseInt throw here.
				new Thread(
						new CommentVoteThread(adapter.context,
								adapter.praiseHandler, Integer.parseInt(RingApplication.currentUser.getUserId()), adapter.assets
										.get(adapter.selectedPosition)
										.getCommentId(), -1)).start();
			}else{
				Toast.makeText(adapter.context,"请先登录哦", Toast.LENGTH_SHORT).show();
			}
			adapter.detailPopup.dismiss();
			
		}	
		
	}
