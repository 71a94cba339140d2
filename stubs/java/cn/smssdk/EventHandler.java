// Stand-in for the Mob SMSSDK's EventHandler: the app's SMS event callback type (the stand-in never calls it).
package cn.smssdk;

public class EventHandler {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	public void afterEvent(int event, int result, Object data) {
	}
}
