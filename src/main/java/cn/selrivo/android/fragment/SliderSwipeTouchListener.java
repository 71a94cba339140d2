/*
 * Touch listener for the banner pager. At either end, while a drag stays within a 100-pixel
 * threshold, it checks the indicator of the opposite end and consumes the event.
 */
package cn.selrivo.android.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class SliderSwipeTouchListener implements View.OnTouchListener{
	final BottomNavHomeFragment fragment;
	
	SliderSwipeTouchListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean returnValue = false;
		int x = (int) event.getX();		//相对于单个item左上角的X坐标
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// fragment.density holds the x position where the finger went down, and later moves
			// are measured from it.
			fragment.density = event.getX();			//记录当前x坐标
			break;
		case MotionEvent.ACTION_MOVE:	//滑动
			// With 5 pages on index 4: a move of +150 px exceeds 100 and falls through with false.
			// A move of +40, or any move to the left, checks indicator 0 and returns true.
			if (fragment.itemWidthPx == fragment.bannerList.size()-1){	//现在是在最右方
				if (event.getX() - fragment.density > 100)	//手指向右滑动距离超过阈值
					break;  //直接滑走
				else{
					// 手指往左移，停留在最后一张图上,使第一个指示点颜色改变
					RadioButton button = fragment.indicatorButtons.get(0);
					button.setChecked(true);
					returnValue = true;
					break;
					}
				}else {
					if (fragment.itemWidthPx == 0){	//现在是在最左方
						// On page 0, a move of -150 px passes through, while -40 or any rightward
						// move checks the last indicator.
						if (event.getX() - fragment.density < -100)	//手指向左滑动距离超过阈值
							break;  //直接滑走
						else{
							//手指往右移，使最后一个指示点颜色改变
							RadioButton button= fragment.indicatorButtons.get(fragment.bannerList.size()-1);
							button.setChecked(true);
							returnValue = true;
							break;
							}
						}
					}
		}
		return returnValue;
	}
	

}
