/*
 * Opens the school list for the tapped region, passing the region's name as the "region" extra to
 * TeachersOfSchoolActivity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.model.Choice;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final TeachersOfRegionActivity activity;
    RegionItemClickListener(TeachersOfRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle bundle = new Bundle();
        // This list has no header row, so position indexes regions directly.
        bundle.putString("region", activity.regions.get(position).getName());
        Intent intent = new Intent(activity, TeachersOfSchoolActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
