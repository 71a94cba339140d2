/*
 * Thread whose only work is posting fragment.scrollRunnable to scrollHandler, so the runnable runs
 * on that handler's looper thread.
 */
package cn.selrivo.android.fragment;

class PostRunnableThread extends Thread{
	final BottomNavHomeFragment fragment;
	
	PostRunnableThread(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(){
		fragment.scrollHandler.post (fragment.scrollRunnable);
	}
	
}
