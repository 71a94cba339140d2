/*
 * Click listener bound to one category. It starts TeachersActivity with a queryType derived from
 * that category and a fixed hint text.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class TeachersOfPopularOpenListener implements View.OnClickListener {
	final TeachersOfPopularActivity activity;
	/**
	 * Set once in the constructor; it selects the queryType in onClick.
	 */
	private int category;

	public TeachersOfPopularOpenListener(
			TeachersOfPopularActivity teachersofpopularactivity, int i) {
		activity = teachersofpopularactivity;
		category = i;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, TeachersActivity.class);
		// For categories 0 to 4, queryType is category + 3; any other value falls to the default
		// and gets 3. Example: category 2 gives 5. Every case passes the same hint text.
		switch (category) {
		case 0:
		default:
			intent.putExtra("queryType", 3);
			intent.putExtra("hintText", "\u6700\u53D7\u5B66\u751F\u559C\u6B22\u7684\u8001\u5E08");
			break;

		case 1:
			intent.putExtra("queryType", 4);
			intent.putExtra("hintText", "\u6700\u53D7\u5B66\u751F\u559C\u6B22\u7684\u8001\u5E08");
			break;

		case 2:
			intent.putExtra("queryType", 5);
			intent.putExtra("hintText", "\u6700\u53D7\u5B66\u751F\u559C\u6B22\u7684\u8001\u5E08");
			break;

		case 3:
			intent.putExtra("queryType", 6);
			intent.putExtra("hintText", "\u6700\u53D7\u5B66\u751F\u559C\u6B22\u7684\u8001\u5E08");
			break;

		case 4:
			intent.putExtra("queryType", 7);
			intent.putExtra("hintText", "\u6700\u53D7\u5B66\u751F\u559C\u6B22\u7684\u8001\u5E08");
			break;
		}
		activity.startActivity(intent);
	}
}
