/*
 * Layout listener that resizes ViewRingActivity's ringImage so its height keeps the drawable's
 * aspect ratio at the view's current width, then stretches the drawable to fill that box.
 */
package cn.selrivo.android.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ImageScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ViewRingActivity activity;

  ImageScaleLayoutListener(ViewRingActivity viewRingActivity) {
    activity = viewRingActivity;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onGlobalLayout() {
    float height = activity.ringImage.getDrawable().getIntrinsicHeight();
    float width = activity.ringImage.getDrawable().getIntrinsicWidth();
    int imageWidth = activity.ringImage.getWidth();
    // Float math keeps the ratio exact before the cast: a 400x300 drawable in a 1080-pixel-wide
    // view gives 300 * 1080 / 400 = 810.
    int imageHeight = (int) (height * imageWidth / width);
    // New layout params start another layout pass and so another call: stop once the size holds.
    if (activity.ringImage.getLayoutParams().height == imageHeight)
      return;

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
    activity.ringImage.setLayoutParams(layoutParams);
    activity.ringImage.setScaleType(ImageView.ScaleType.FIT_XY);
  }
}
