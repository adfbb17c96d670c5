/*
 * Feeds the horizontal list of running apps in MainActivity: each row shows the icon and label for
 * one entry of the activity's runningApps list. The adapter reads that list directly, so whoever
 * changes the list must then call notifyDataSetChanged.
 */
package com.leo.accelerate.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.accelerate.R;
import com.leo.accelerate.cleanmemory.AppMemoryUsage;
import com.leo.accelerate.util.AppUtils;

class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {

    final MainActivity activity;

    AppListAdapter(MainActivity activity) {
        this.activity = activity;
    }

    public AppViewHolder inflateViewHolder(ViewGroup parentView, int viewType) {
        View itemView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.app_item_in_list, null);
        return new AppViewHolder(activity, itemView);
    }


    public void bindAppViewHolder(AppViewHolder appViewHolder, int position) {
        // Position indexes activity.runningApps, so it stays below getItemCount, which reads the
        // same list.
        AppMemoryUsage info = activity.runningApps.get(position);
        // Icons go through the activity's weak-reference cache, while labels are looked up on
        // every bind.
        activity.loadAppIcon(info.getPackageName(), appViewHolder.iconView);
        appViewHolder.labelText.setText(AppUtils.getAppLabel(info.getPackageName()));

    }

    @Override
    public int getItemCount() {
        return activity.runningApps.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindAppViewHolder(holder, position);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
