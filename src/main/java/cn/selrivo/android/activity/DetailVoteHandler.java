/*
 * Applies up-vote and down-vote results to the assert detail screen, shown on its thread. Results
 * arrive as messages, and the screen's `assertItem` counts and two count labels are updated in
 * place without refetching. `currentUserId` on the activity tells which kind of vote was sent: 1
 * for up, -1 for down.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DetailVoteHandler extends Handler {
    final TeacherAssertDetailActivity activity;

    DetailVoteHandler(TeacherAssertDetailActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            // what 0 carries a vote result code in obj, and what 1 carries a text message; any
            // other what is ignored.
            switch (msg.what) {
                case 0:
                    // 赞/踩的结果码
                    switch ((Integer) msg.obj) {
                        // Code 0 is a new vote; only the count matching the vote direction rises
                        // by one, and any other `currentUserId` value changes nothing.
                        case 0:
                            // `thanksCountText` shows the up count and `replyCountText` the down
                            // count.
                            if (activity.currentUserId == 1) {
                                Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
                                // 点赞数+1
                                activity.assertItem.setUpCount(activity.assertItem.getUpCount() + 1);
                                activity.thanksCountText.setText("" + activity.assertItem.getUpCount());
                            } else if (activity.currentUserId == -1) {
                                Toast.makeText(activity, "扔鞋成功", Toast.LENGTH_SHORT).show();
                                // 点踩数+1
                                activity.assertItem.setDownCount(activity.assertItem.getDownCount() + 1);
                                activity.replyCountText.setText("" + activity.assertItem.getDownCount());
                            }
                            break;
                        // Codes -1 and -2 only show a toast chosen by vote direction; no counts
                        // change.
                        case -1:
                            if (activity.currentUserId == 1) {
                                Toast.makeText(activity, "点赞失败啦", Toast.LENGTH_SHORT).show();
                            } else if (activity.currentUserId == -1) {
                                Toast.makeText(activity, "扔鞋失败啦", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case -2:
                            // 如果自赞闪现提醒
                            if (activity.currentUserId == 1) {
                                Toast.makeText(activity, "不能自恋哦", Toast.LENGTH_SHORT).show();
                            } else if (activity.currentUserId == -1) {
                                Toast.makeText(activity, "不要自嘲哦", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Code 1 moves an earlier down-vote to an up-vote, so both counts change:
                        // 5 up and 2 down become 6 up and 1 down.
                        case 1:
                            // 取消踩并点赞：赞+1，踩-1
                            Toast.makeText(activity, "您擦除了您的脚印，并点了一个大大的赞",
                                    Toast.LENGTH_SHORT).show();
                            activity.assertItem.setUpCount(activity.assertItem.getUpCount() + 1);
                            activity.assertItem.setDownCount(activity.assertItem.getDownCount() - 1);
                            activity.thanksCountText.setText("" + activity.assertItem.getUpCount());
                            activity.replyCountText.setText("" + activity.assertItem.getDownCount());
                            break;
                        // Code 2 is the reverse move: 5 up and 2 down become 4 up and 3 down.
                        case 2:
                            Toast.makeText(activity, "您收回了您的赞，并踩了一脚",
                                    Toast.LENGTH_SHORT).show();
                            activity.assertItem.setUpCount(activity.assertItem.getUpCount() - 1);
                            activity.assertItem.setDownCount(activity.assertItem.getDownCount() + 1);
                            activity.thanksCountText.setText("" + activity.assertItem.getUpCount());
                            activity.replyCountText.setText("" + activity.assertItem.getDownCount());
                            break;
                        // Codes 3 and 4 mean the same vote already exists, so counts stay as they
                        // are; unknown codes are dropped silently.
                        case 3:
                            Toast.makeText(activity, "您已经赞过了", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(activity, "您已经踩过了", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                // For what 1, obj must be a String, since it is cast and shown as the toast text.
                case 1:
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

}
