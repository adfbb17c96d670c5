/*
 * Plain RecyclerView holder for an info-flow row that only keeps the row view and its owning list.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class InfoFlowViewHolder extends RecyclerView.ViewHolder {
    final InfoFlowView owner;

    public InfoFlowViewHolder(InfoFlowView owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
