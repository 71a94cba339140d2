/*
 * Thread that does no work itself: it posts activity.updateRunnable to activity.handler, which
 * runs it on the handler's thread.
 */
package cn.selrivo.android.activity;

/**
 * 把更新任务投递到页面的handler上执行
 *
 */
class PostRefreshThread extends Thread
{
	final NewTeacherActivityNew activity;


	PostRefreshThread(NewTeacherActivityNew activity)
	{
		this.activity = activity;
	}


	@Override
	public void run()
	{
		activity.handler.post(activity.updateRunnable);
	}
}
