/*
 * Binds a teacher's comments to list rows and owns the three popups a row can open: a report menu,
 * a share menu and a vote panel. The constructor looks up every popup button once and gives each a
 * listener that holds this adapter, while getView gives each row's buttons new listeners carrying
 * that row's index. Row listeners write the static selectedPosition and popup listeners read it,
 * so a row listener must run before a popup button acts on the right comment. Vote and report
 * requests run on background threads and reply through praiseHandler and reportHandler, which show
 * toasts; vote replies also change counts in the shared list.
 */
package cn.selrivo.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.activity.TeacherAssertsActivity;
import cn.selrivo.android.custom.TeacherAssertViewHolder;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.android.util.TimeUtil;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.List;

/**
 * The package-private fields below are read and written directly by the listener and handler
 * classes of this package.
 */
public class TeacherAssertAdapter extends BaseAdapter {

	/**
	 * Static, so every instance of this adapter shares it. Row listeners write it; popup listeners
	 * read it to find the comment they act on.
	 */
	static int selectedPosition = 0;
	/**
	 * Used for inflating, resources, toasts and the share GUI.
	 */
	Context context;
	TeacherAssertsActivity activity;
	private LayoutInflater inflater;
	private TeacherAssertViewHolder viewHolder;
	/**
	 * Kept by reference, so vote replies that change counts in these objects show up after
	 * notifyDataSetChanged.
	 */
	List<TeacherComment> assets;
	/**
	 * Supplies the name in share text, the share image and the extra passed to the detail screen.
	 */
	Teacher teacher;
	/**
	 * The caller creates the popups; the constructor only wires the buttons inside their content
	 * views.
	 */
	PopupWindow sharePopup;
	PopupWindow actionPopup;
	PopupWindow detailPopup;
	private View shareView, actionView, detailView;
	View anchorView;
	/**
	 * Six report reasons plus a cancel button, all inside actionView.
	 */
	private Button reportButton0, reportButton1, reportButton2, reportButton3,
			reportButton4, reportButton5, dismissButton;
	private ImageButton shareWechatButton, shareMomentsButton,
			shareWeiboButton, shareRenrenButton, shareQqButton,
			shareTencentWeiboButton;
	private Button cancelShareButton;
	private LinearLayout praiseLayout, trampleLayout;
	TextView praiseCountText, trampleCountText;

	/**
	 * Built in the constructor and passed to the background vote and report tasks.
	 */
	Handler reportHandler, praiseHandler;
	/**
	 * Last vote sent: 1 for praise, -1 for dislike, 0 before any vote. PraiseResultHandler takes
	 * the direction from the reply itself.
	 */
	int voteType = 0;

	/**
	 * Each of the three content views must contain the IDs looked up below; a missing view makes
	 * the setOnClickListener calls throw NullPointerException.
	 */
	public TeacherAssertAdapter(Context context,TeacherAssertsActivity activity, List<TeacherComment> assets,
			Teacher teacher, PopupWindow sharePopup,
			PopupWindow actionPopup, PopupWindow detailPopup, View shareView,
			View actionView, View detailView,
			View anchorView) {
		this.context = context;
		this.activity=activity;
		inflater = LayoutInflater.from(context);
		this.assets = assets;
		this.teacher = teacher;

		this.sharePopup = sharePopup;
		this.actionPopup = actionPopup;
		this.detailPopup = detailPopup;

		this.shareView = shareView;
		this.actionView = actionView;
		this.detailView = detailView;
		this.anchorView = anchorView;

		// Buttons are looked up once per adapter, not per row, because every row shares the same
		// popups.
		reportButton0 = (Button) actionView.findViewById(R.id.button_report_0);
		reportButton1 = (Button) actionView.findViewById(R.id.button_report_1);
		reportButton2 = (Button) actionView.findViewById(R.id.button_report_2);
		reportButton3 = (Button) actionView.findViewById(R.id.button_report_3);
		reportButton4 = (Button) actionView.findViewById(R.id.button_report_4);
		reportButton5 = (Button) actionView.findViewById(R.id.button_report_5);
		dismissButton = (Button) actionView.findViewById(R.id.button_dismiss);

		shareWechatButton = (ImageButton) shareView
				.findViewById(R.id.button_share_wechat);
		shareMomentsButton = (ImageButton) shareView
				.findViewById(R.id.button_share_moments);
		shareWeiboButton = (ImageButton) shareView
				.findViewById(R.id.button_share_weibo);
		shareRenrenButton = (ImageButton) shareView
				.findViewById(R.id.button_share_renren);
		shareQqButton = (ImageButton) shareView
				.findViewById(R.id.button_share_qq);
		shareTencentWeiboButton = (ImageButton) shareView
				.findViewById(R.id.button_share_tencent);
		cancelShareButton = (Button) shareView
				.findViewById(R.id.button_cancel_share);

		praiseLayout = (LinearLayout) detailView
				.findViewById(R.id.layout_praise);
		trampleLayout = (LinearLayout) detailView
				.findViewById(R.id.layout_trample);
		praiseCountText = (TextView) detailView
				.findViewById(R.id.text_praise_count);
		trampleCountText = (TextView) detailView
				.findViewById(R.id.text_trample_count);
		// Both handlers use the looper of the thread that builds the adapter, so their toasts and
		// notifyDataSetChanged run on that thread.
		praiseHandler = new PraiseResultHandler(this);
		reportHandler = new ReportResultHandler(this);

		// 举报、取消取二区
		reportButton0.setOnClickListener(new ReportClickListener(this,0));
		// The number given to each report listener is the reason index passed to
		// CommentReportTask, so reordering these calls changes what a button reports.
		reportButton1.setOnClickListener(new ReportClickListener(this,1));
		reportButton2.setOnClickListener(new ReportClickListener(this,2));
		reportButton3.setOnClickListener(new ReportClickListener(this,3));
		reportButton4.setOnClickListener(new ReportClickListener(this,4));
		reportButton5.setOnClickListener(new ReportClickListener(this,5));
		// dismissActionListener is declared below, but as an instance field initializer it is
		// already set when this constructor body runs.
		dismissButton.setOnClickListener(dismissActionListener);
		// 分享区
		shareWechatButton.setOnClickListener(new SharePlatformListener(this,0));
		shareMomentsButton.setOnClickListener(new SharePlatformListener(this,1));
		shareWeiboButton.setOnClickListener(new SharePlatformListener(this,2));
		shareRenrenButton.setOnClickListener(new SharePlatformListener(this,3));
		shareQqButton.setOnClickListener(new SharePlatformListener(this,4));
		shareTencentWeiboButton.setOnClickListener(new SharePlatformListener(this,5));
		cancelShareButton.setOnClickListener(dismissShareListener);
		
		// 踩赞区
		praiseLayout.setOnClickListener(praiseListener);
		// The vote listeners read selectedPosition, so they act on the row last tapped.
		trampleLayout.setOnClickListener(dislikeListener);
		
	}
	
	/**
	 * Java runs these field initializers before the constructor body, which is why the constructor
	 * can register them; each one only stores this.
	 */
	private View.OnClickListener praiseListener = new PraiseClickListener(this);
	private View.OnClickListener dislikeListener =new DislikeClickListener(this);

	private View.OnClickListener dismissActionListener =new DismissActionPopupListener(this);
	private View.OnClickListener dismissShareListener =new DismissSharePopupListener(this);

	/**
	 * Opens the one-key share GUI with the given text, the app name as title and site, and the
	 * teacher's photo as the image.
	 */
	final void share(String content) {
		// 初始化ShareSDK
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();

		oks.setTitle(context.getString(R.string.app_name) + "分享");
		oks.setTitleUrl("http://www.shareapp.example");// 标题链接
		// The local image path is a fixed folder prefix joined directly to the photo name, with no
		// separator added.
		oks.setImagePath("/sdcard/ring" + teacher.getPhoto());
		// The image URL joins the ServerConfig values and the photo name with no separators added,
		// so any separators must already be part of those values.
		oks.setImageUrl("http://" + ServerConfig.ip + ServerConfig.port + ServerConfig.path + teacher.getPhoto());
		oks.setText(content);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl("http://www.shareapp.example");

		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Shows up to three space-separated labels in the three tag views; for example "kind strict
	 * fair patient" fills all three and drops "patient", while "kind" fills tag1 and hides the
	 * other two.
	 */
	private void bindTags(String labels, LinearLayout tagLayout,
			TextView tag1Text, TextView tag2Text, TextView tag3Text) {
		// Null or empty labels hide the whole tag row, and the tag views keep whatever state they
		// had.
		if (labels != null && !"".equals(labels)) {
			// Labels are split on each single space after trimming, so two spaces in a row yield
			// an empty tag.
			String[] labelString = labels.trim().split(" ");
			if (labelString.length > 0) {
				tag1Text.setText(labelString[0]);
				tag1Text.setVisibility(View.VISIBLE);
				// The row is made visible again here because a recycled view may have hidden it
				// for an earlier comment.
				tagLayout.setVisibility(View.VISIBLE);
			}else{
				tagLayout.setVisibility(View.GONE);
			}
			if (labelString.length > 1) {
				tag2Text.setText(labelString[1]);
				tag2Text.setVisibility(View.VISIBLE);
			} else {
				tag2Text.setVisibility(View.GONE);
			}
			if (labelString.length > 2) {
				tag3Text.setText(labelString[2]);
				tag3Text.setVisibility(View.VISIBLE);
			} else {
				tag3Text.setVisibility(View.GONE);
			}
		} else {
			tagLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		return assets == null ? 0 : assets.size();
	}

	@Override
	public Object getItem(int position) {
		if (assets != null && assets.size() > position) {
			return assets.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return assets.get(position).getTeacherId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only for a new row; recycled rows get the same holder
		// back from their tag.
		if (convertView == null) {
			viewHolder = new TeacherAssertViewHolder();
			convertView = inflater.inflate(R.layout.item_teacher_assert, null);

			viewHolder.typeIcon = (ImageView) convertView
					.findViewById(R.id.image_type_icon);
			viewHolder.scoreBar = (RatingBar) convertView
					.findViewById(R.id.ratingbar_score);
			viewHolder.scoreText = (TextView) convertView
					.findViewById(R.id.text_score_text);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.text_asessment);
			viewHolder.upCountText = (TextView) convertView
					.findViewById(R.id.text_positive_count);
			viewHolder.downCountText = (TextView) convertView
					.findViewById(R.id.text_negative_count);
			viewHolder.userNameText = (TextView) convertView
					.findViewById(R.id.text_user_name);
			viewHolder.relationshipText = (TextView) convertView
					.findViewById(R.id.text_user_relationship);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.text_assess_time);
			viewHolder.replyButton = (Button) convertView
					.findViewById(R.id.button_comment_detail);
			viewHolder.shareButton = (Button) convertView
					.findViewById(R.id.button_share_assess);
			viewHolder.feedbackButton = (Button) convertView
					.findViewById(R.id.button_feedback);
			viewHolder.tagLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_label);
			viewHolder.tag1Text = (TextView) convertView.findViewById(R.id.text_tag1);
			viewHolder.tag2Text = (TextView) convertView.findViewById(R.id.text_tag2);
			viewHolder.tag3Text = (TextView) convertView.findViewById(R.id.text_tag3);
			viewHolder.assessmentLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_assessment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TeacherAssertViewHolder) convertView.getTag();
		}

		TeacherComment asset = assets.get(position);

		// 评分
		viewHolder.typeIcon.setImageDrawable((asset.getType() == 1) ? context
				.getResources().getDrawable(R.drawable.asset_positive_icon)
				: context.getResources().getDrawable(
						R.drawable.asset_negative_icon));
		viewHolder.scoreBar.setRating(asset.getScore());
		// Type 1 shows the positive icon and the rating bar; any other type shows the negative
		// icon and hides the bar with INVISIBLE, which keeps its space.
		viewHolder.scoreBar.setVisibility((asset.getType() == 1) ? View.VISIBLE
				: View.INVISIBLE);
		viewHolder.scoreText.setText("" + asset.getScore());

		// 评语
		viewHolder.contentText.setText(asset.getContent());

		// 踩赞数
		viewHolder.upCountText.setText("" + asset.getNumberOfUp());
		viewHolder.downCountText.setText("" + asset.getNumberOfDown());

		// 判断是否是自己
		if (RingApplication.loggedIn == true
				&& asset.getUserId() == Integer
						.parseInt(RingApplication.currentUser.getUserId())) {
			// Own comments are labelled before the anonymity check, so the author sees even their
			// anonymous comments as their own.
			viewHolder.userNameText.setText("【你】");
			// Relationship text is shown in parentheses unless it is null, empty or the literal
			// string "null".
			if (asset.getRelationship() != null
					&& !"".equals(asset.getRelationship())
					&& !"null".equals(asset.getRelationship()))
				viewHolder.relationshipText.setText("（" + asset.getRelationship() + "）");
			else
				viewHolder.relationshipText.setText("");
		} else {
			// 是否匿名
			if (asset.getAnonymous() == 0) {
				// 非匿名
				viewHolder.userNameText.setText(asset.getUserName());
				// Only anonymous == 0 counts as named; any other value shows the anonymous label.
				if (asset.getRelationship() != null
						&& !"".equals(asset.getRelationship())
						&& !"null".equals(asset.getRelationship()))
					viewHolder.relationshipText.setText("（" + asset.getRelationship() + "）");
				else
					viewHolder.relationshipText.setText("");
			} else {
				// 匿名
				viewHolder.userNameText.setText("【匿名】");
				// Anonymous rows clear the relationship, so a recycled view cannot show another
				// user's.
				viewHolder.relationshipText.setText("");
			}
		}

		// 时间
		viewHolder.timeText.setText(TimeUtil.formatTime(asset.getTime()));

		// 回应数
		if (asset.getNumberOfSubComment() > 0) {
			// With replies the label shows their count, and with none it shows a plain reply
			// label.
			viewHolder.replyButton.setText("回应（" + asset.getNumberOfSubComment() + "）");
		} else {
			viewHolder.replyButton.setText("回复");
		}

		// 标签
		bindTags(asset.getLabel(), viewHolder.tagLayout, viewHolder.tag1Text, viewHolder.tag2Text,
				viewHolder.tag3Text);

		// 反馈
		viewHolder.feedbackButton.setOnClickListener(new ToggleActionPopupListener(this,position));

		// 分享
		viewHolder.shareButton.setOnClickListener(new ShareCommentListener(this,position));

		// Listeners are replaced on each bind because the row index they capture must match the
		// comment now shown in this view.
		viewHolder.replyButton.setOnClickListener(new OpenDetailListener(this,position));
		

		// Tapping the comment body opens the vote panel for this row.
		viewHolder.assessmentLayout.setOnClickListener(new ShowDetailPopupListener(this,position));

		return convertView;
	}
}
