/*
 * Handles a tap on a reply target on the assert detail screen. It reveals the reply bar, records
 * whom the reply is for, and sets the input hint, hiding real names on anonymous posts.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.RingApplication;

class ReplyClickListener implements View.OnClickListener {
    final TeacherAssertDetailActivity activity;
    private int replyPosition; // 回帖人ID
    private String replyName; // 回帖人名字

    /**
     * Each instance stores the position and name of one reply target, so one listener is made per
     * tappable item.
     */
    public ReplyClickListener(TeacherAssertDetailActivity a, int pos, String name) {
        activity = a;
        this.replyPosition = pos;
        this.replyName = name;
    }

    @Override
    public void onClick(View v) {
        // 如果隐藏就显示回帖输入栏，并且聚焦到输入框
        if (activity.replyBar.getVisibility() != View.VISIBLE) {
            activity.replyBar.setVisibility(View.VISIBLE);
        }
        // 获取回复对象属性并显示对应的楼主还是真名
        activity.userId = this.replyPosition;
        // These two activity fields are overwritten on every tap; the last target tapped is the
        // one replied to.
        activity.replyTarget = this.replyName;
        // 非匿名时显示对方名字，匿名时显示【你】或【匿名】
        if (activity.assertItem.getAnonymous() == 0) {
            activity.replyHint.setText("回复给" + this.replyName);
        } else {
            // On an anonymous post, the hint shows 【你】 only when the post's author id equals the
            // logged-in user's id. That id must be a non-null user with a numeric string, or
            // `parseInt` throws.
            activity.replyHint.setText("回复给"
                    + (activity.assertItem.getUserId() == Integer
                    .parseInt(RingApplication.currentUser.getUserId()) ?
                    "【你】" : "【匿名】"));
        }
        activity.replyInput.requestFocus();
    }
}
