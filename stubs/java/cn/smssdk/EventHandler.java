// Stand-in for the Mob SMSSDK's EventHandler: the app's SMS event callback type (the stand-in never calls it).
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
