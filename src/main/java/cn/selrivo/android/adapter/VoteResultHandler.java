/*
 * Applies vote replies on the handler's thread. It finds the voted comment, shows a toast for the
 * server's status, adjusts the local up and down counts to match, and redraws the adapter.
 */
package cn.selrivo.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrivo.android.model.TeacherComment;

class VoteResultHandler extends Handler{

	final VotableTeacherAdapter parent;
	
	 VoteResultHandler(VotableTeacherAdapter help) {
		
		this.parent = help;
	}

		@Override
		public void handleMessage(Message msg){
			
			if(msg != null){
				
				// what 0 carries a vote reply: arg1 is the comment id, arg2 the direction (1 up,
				// -1 down) and obj an Integer status. what 1 carries a String to show.
				switch (msg.what) {
				case 0:
					
					// Another row may have been voted on since this vote was sent: the reply's own
					// comment id and direction are used.
					TeacherComment teacherComment = null;
					// The loop does not stop at a match, so if two items share the id, the last
					// one is used.
					for (TeacherComment item : parent.items) {
						if (item.getCommentId() == msg.arg1) {
							teacherComment = item;
						}
					}
					int voteType = msg.arg2;
					
					switch ((Integer)msg.obj) {
					
					// Status 0 is a new vote: only the count for its direction rises by one.
					case 0: 
						
						if(voteType == 1){
							
							Toast.makeText(parent.context, "点赞成功", Toast.LENGTH_SHORT).show();
							teacherComment.setNumberOfUp(teacherComment.getNumberOfUp()+1);
						}else if(voteType == -1){
							
							Toast.makeText(parent.context, "扔鞋成功", Toast.LENGTH_SHORT).show();
							teacherComment.setNumberOfDown(teacherComment.getNumberOfDown()+1);
						}
						break;
					// Statuses 1 and 2 switch an earlier vote, moving one count from down to up or
					// from up to down. Statuses 3 and 4 report a repeat and change nothing.
					case 1:
						Toast.makeText(parent.context, "您擦除了您的脚印，并点了一个大大的赞", Toast.LENGTH_SHORT).show();
						teacherComment.setNumberOfUp(teacherComment.getNumberOfUp()+1);
						teacherComment.setNumberOfDown(teacherComment.getNumberOfDown()-1);
						break;
					case 2:
						Toast.makeText(parent.context, "您收回了您的赞，并踩了一脚", Toast.LENGTH_SHORT).show();
						teacherComment.setNumberOfUp(teacherComment.getNumberOfUp()-1);
						teacherComment.setNumberOfDown(teacherComment.getNumberOfDown()+1);
						break;
					case 3:
						Toast.makeText(parent.context, "您已经赞过了", Toast.LENGTH_SHORT).show();
						break;
					case 4:
						Toast.makeText(parent.context, "您已经踩过了", Toast.LENGTH_SHORT).show();
						break;
					// Statuses -1 and -2 change no counts; only the toast wording depends on the
					// direction.
					case -1:
						if(voteType == 1){
							Toast.makeText(parent.context, "点赞失败啦", Toast.LENGTH_SHORT).show();
						}else if(voteType == -1){
							Toast.makeText(parent.context, "扔鞋失败啦", Toast.LENGTH_SHORT).show();
						}
						break;
					case -2:
						if(voteType == 1){
							Toast.makeText(parent.context, "不能自恋哦", Toast.LENGTH_SHORT).show();
						}else if(voteType == -1){
							Toast.makeText(parent.context, "不要自嘲哦", Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						break;
					}
					
					// Redraws after every status so the rows show any counts just changed.
					parent.notifyDataSetChanged();
					
					break;
				case 1:

					Toast.makeText(parent.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		}
	}
