// Stand-in for the JPush SDK's InstrumentedActivity: a plain Activity (its lifecycle methods stay overridable).
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
