/*
 * Reacts to a new sort choice in the teachers spinner. It caches views from the chosen row, sets
 * the score sort mode from the position, then clears the results and searches again from zero.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrivo.android.R;

class TeacherSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TeachersActivity activity;

    TeacherSpinnerListener(TeachersActivity a) {
        activity = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // `sortEnabled` triggers one extra clear, after which it is turned off; the list is
        // cleared again below in any case.
        if (activity.sortEnabled) {
            activity.clearResults();
            activity.sortEnabled = false;
        }
        // These views come from the selected row and are stored on the activity, replacing the
        // ones cached from the previous choice.
        activity.titleLabel = (TextView) view.findViewById(R.id.sort_description);
        activity.optionIconLeft = (ImageView) view.findViewById(R.id.option_icon_left);
        activity.optionIconRight = (ImageView) view.findViewById(R.id.option_creator_exchange_icon);
        switch (pos) {
            // Position 1 sorts by score, highest first; any other position drops the score order.
            case 1:
                activity.sortScoreMode = 2;
                break;
            default:
                activity.sortScoreMode = 0;
                break;
        }
        // Every selection, even of the same position, restarts the search with the count reset to
        // 0.
        activity.clearResults();
        activity.resultCount = 0;
        activity.startSearch();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
