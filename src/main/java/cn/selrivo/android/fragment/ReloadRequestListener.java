/*
 * Click handler that sets RingApplication.pushEnabled and sends message 412 to the fragment's
 * messageHandler. The visible response depends on how that handler treats code 412.
 */
package cn.selrivo.android.fragment;

import android.os.Message;
import android.view.View;

import cn.selrivo.android.RingApplication;

class ReloadRequestListener implements View.OnClickListener{
	final BottomNavHomeFragment fragment;
	ReloadRequestListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) { 
		RingApplication.pushEnabled = true;
		Message msg = new Message();
		msg.what = 412;
		fragment.messageHandler.sendMessage (msg);				
	}
}
