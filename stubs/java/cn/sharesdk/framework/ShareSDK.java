// Stand-in for ShareSDK's ShareSDK: sharing goes through the system share sheet (see OnekeyShare); init is a no-op.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
