/*
 * Holds one row of the running-apps list and looks up its icon and label views once at creation,
 * so each bind only sets their contents.
 */
package com.leo.accelerate.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.accelerate.R;

class AppViewHolder extends RecyclerView.ViewHolder {

    final MainActivity activity;
    ImageView iconView;
    TextView labelText;

    public AppViewHolder(MainActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        iconView = itemView.findViewById(R.id.img_app_in_list);
        labelText = itemView.findViewById(R.id.txt_app_in_list);

    }
}
