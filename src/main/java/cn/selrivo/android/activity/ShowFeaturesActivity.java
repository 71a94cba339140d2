/*
 * Shows a swipeable tour of four full-screen feature images with a row of indicator dots and a
 * start button. The pages list feeds a ViewPagerAdapter. Swiping reports through onPageSelected,
 * and tapping a dot goes through onClick and goToPage; both paths end in updateIndicator, which
 * keeps currentIndex, the disabled dot and the start button's visibility in step. The
 * "startFromLoading" extra, true by default, sets the start button's label and whether back closes
 * the screen.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.selrivo.android.R;

import java.util.ArrayList;
import java.util.List;

public class ShowFeaturesActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Its length sets the page count, the number of indicator dots read, and the range checks in
     * goToPage and updateIndicator.
     */
    private static final int[] featureImages = {
        R.drawable.features_1, R.drawable.features_2,
        R.drawable.features_3, R.drawable.features_4
    };
    
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private Button startButton;
    SharedPreferences prefs;
    
    /**
     * Index of the current page; its dot is the one shown disabled.
     */
    private int currentIndex;
    private ImageView[] indicators;
    private List<View> pages;
    
    /**
     * Defaults to true and is overwritten from the intent in onCreate.
     */
    boolean startFromLoading = true;
    
    private View.OnClickListener startClickListener = new ShowFeaturesClickListener2(this);
    
    /**
     * Serves prebuilt views. Each page object is the view itself, added to and removed from the
     * pager by position, and no state is saved or restored.
     */
    public class ViewPagerAdapter extends PagerAdapter {

    	final ShowFeaturesActivity activity;
    	
        private List<View> pages;

        public ViewPagerAdapter(ShowFeaturesActivity activity, List pages) {
            this.activity = activity;
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_features);
        
        prefs = getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
        
        startFromLoading = getIntent().getBooleanExtra("startFromLoading", true);
        
        pages = new ArrayList<View>();
        startButton = (Button) findViewById(R.id.button_start);
        
        // One layout-params object is shared by all page images.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        for (int i = 0; i < featureImages.length; i++) {
        	ImageView image = new ImageView(ShowFeaturesActivity.this);
        	image.setLayoutParams(lp);
        	image.setImageResource(featureImages[i]);
        	image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        	pages.add(image);
        }
        
        viewPager = (ViewPager) findViewById(R.id.vp_features);
        pagerAdapter = new ViewPagerAdapter(this, pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        
        // Requires the indicator group to hold at least featureImages.length ImageView children,
        // or the loop in initIndicators throws.
        initIndicators();
        
        // When not opened from loading, the button reads "返回书院" instead of its layout text.
        if (!startFromLoading) startButton.setText("返回书院");
        startButton.setOnClickListener(startClickListener);
        
    }
    
    private void initIndicators() {
        //设置底部小圆点
        LinearLayout llIndicatorGroup =  (LinearLayout) findViewById(R.id.ll_feature_indicator_group);

        indicators = new ImageView[featureImages.length];
        for (int i = 0; i < featureImages.length; i++) {
            // 得到一个LinearLayout下面的每一个子元素
            indicators[i] = (ImageView) llIndicatorGroup.getChildAt(i);
            indicators[i].setEnabled(true);
            // 设置onClickListener属性，后面可以获取当前View的一个Tag
            indicators[i].setOnClickListener(this);
            // 设置每一个View的一个Tag，里面存一个当前View的位置，后面会用到
            indicators[i].setTag(Integer.valueOf(i));
        }
        // 0位置设置为false
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }
    
    private void goToPage(int index) {
        // Out-of-range indexes are ignored. Dot tags always pass because they come from the same
        // loop bound.
        if (index < 0 || index >= featureImages.length) {
            return;
        }
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        // The tag was stored as an Integer in initIndicators and is unboxed here.
        int i = (Integer) v.getTag();
        goToPage(i);
        // setCurrentItem reports the new page to onPageSelected, which may already have moved the
        // indicator. In that case this call returns early because currentIndex already equals i.
        updateIndicator(i);
    }

    private void updateIndicator(int index) {
        // Ignores out-of-range indexes and a repeat of the current one, so the duplicate calls
        // from onClick and onPageSelected change nothing.
        if (index < 0 || index > featureImages.length - 1 || currentIndex == index) {
            return;
        }
        // The new dot is disabled before the old one is re-enabled, and currentIndex is updated
        // last so the old index is still known.
        indicators[index].setEnabled(false);
        indicators[currentIndex].setEnabled(true);
        currentIndex = index;
        // The start button shows only on the last page. With four pages, moving to index 3 shows
        // it and any other index hides it.
        if (currentIndex == pages.size()-1) {
        	startButton.setVisibility(View.VISIBLE);
        } else {
        	startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 更新当前PageIndex
        updateIndicator(position);
    }

    @Override
    public void onBackPressed() {
    	// No super call is made, so back is ignored when the tour was opened from loading.
    	if (!startFromLoading) finish();
    }
    
}
