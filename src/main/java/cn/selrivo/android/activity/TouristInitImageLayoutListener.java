package cn.selrivo.android.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Runs on every global layout pass, so it recomputes the same size each time rather than growing
 * it.
 */
class TouristInitImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TouristInitActivity activity;
    TouristInitImageLayoutListener(TouristInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        // scale the image to the view's width, keeping its aspect ratio
        float imageHeight = activity.guideImage.getDrawable().getIntrinsicHeight();
        float imageWidth = activity.guideImage.getDrawable().getIntrinsicWidth();
        int width = activity.guideImage.getWidth();
        // For example, a 720×1280 drawable in a view 360 px wide gets a height of 360 × 1280 / 720
        // = 640.
        int height = (int)(width * imageHeight / imageWidth);
        // New layout params start another layout pass and so another call: stop once the size holds.
        if (activity.guideImage.getLayoutParams().height == height)
            return;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        activity.guideImage.setLayoutParams(layoutParams);
        // FIT_XY fills the resized view exactly, and because the aspect ratio matches, nothing is
        // stretched.
        activity.guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
