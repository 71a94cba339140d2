/*
 * Background thread whose only job is posting activity.updateRunnable to activity.handler, so the
 * update runs on the handler's thread.
 */
package cn.selrivo.android.activity;

class PostRefreshTaskThread extends Thread
{
	final NewTeacherActivityNew activity;


	PostRefreshTaskThread(NewTeacherActivityNew activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public void run()
	{
		activity.handler.post(activity.updateRunnable);
	}
}
