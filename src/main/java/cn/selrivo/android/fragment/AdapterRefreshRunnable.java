/*
 * Runnable that tells the fragment's teacher list adapter its data changed, so the list redraws
 * with the current items.
 */
package cn.selrivo.android.fragment;

class AdapterRefreshRunnable implements Runnable{
	
	final BottomNavHomeFragment fragment;
	
	AdapterRefreshRunnable(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(){
		fragment.teacherAdapter.notifyDataSetChanged();
	}
}
