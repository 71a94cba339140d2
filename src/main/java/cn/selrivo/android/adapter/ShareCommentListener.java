/*
 * Marks its row as selected and hands adapter.share a sentence that names the teacher and quotes
 * the comment.
 */
package cn.selrivo.android.adapter;

import android.view.View;

class ShareCommentListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	private int position;
	
	public ShareCommentListener(TeacherAssertAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}

		@Override
		public void onClick(View v) {
			adapter.selectedPosition = position;
			// Nothing is shared when the adapter has no share popup.
			if (adapter.sharePopup != null) {
				String text = adapter.assets.get(position).getContent();
				String content = "我在示例学苑的找导师上分享了一条关于"
						+ adapter.teacher.getName() + "老师的评价：“" + text
						+ "”。";

				adapter.share(content);
			}
		}

}
