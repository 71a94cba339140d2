package cn.selrivo.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selrivo.android.R;

/**
 * 提供上拉加载功能的Footer View
 */
public class FooterView extends LinearLayout {
    private Context context;

    // 整个底部视图
    private View contentView;

    // 某项加载时的显示进度条
    private View loadingView;

    // 提示文本
    private TextView hintText;

    public FooterView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化底部View
     */
    private void initView(Context ctx) {
        context = ctx;
        // Inflated with a null root, so the layout params are set explicitly after addView.
        @SuppressLint("InflateParams")
        LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(
                context).inflate(R.layout.xlistview_footer, null);
        addView(footerLayout);
        footerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        contentView = footerLayout.findViewById(R.id.xlistview_footer_content);
        loadingView = footerLayout
                .findViewById(R.id.xlistview_footer_progressbar);
        hintText = (TextView) footerLayout
                .findViewById(R.id.xlistview_footer_hint_textview);
    }


    public void hide() {
        // The cast requires contentView's parent to be a LinearLayout.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Hiding collapses the height to 0 instead of using GONE. show() restores WRAP_CONTENT.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    /**
     * 获取底部布局的下间距
     */
    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 设置底部布局的下间距，负值被忽略
     */
    public void setBottomMargin(int height) {
        // A negative value keeps the previous margin, so the margin never goes below 0.
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * 设置会底部控件各个视图的显示状态
     * 
     * @param state
     *            1::显示普通提示文本 2::显示进度条 其他::显示准备加载的提示文本
     */
    public void setState(int state) {
        // Everything is hidden first, so exactly one of hint or progress is visible afterwards.
        // State 0, or any value other than 1 and 2, shows the ready hint.
        hintText.setVisibility(INVISIBLE);
        loadingView.setVisibility(INVISIBLE);
        hintText.setVisibility(INVISIBLE);
        if (state == 1) {
            hintText.setVisibility(VISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_normal);
        } else if (state == 2) {
            loadingView.setVisibility(VISIBLE);
        } else {
            hintText.setVisibility(VISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_ready);
        }
    }
}
