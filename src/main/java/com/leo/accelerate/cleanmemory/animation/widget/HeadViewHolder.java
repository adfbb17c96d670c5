/*
 * A view holder for the feed's head item that keeps a reference to its adapter; toString simply
 * defers to the base holder.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeadViewHolder extends RecyclerView.ViewHolder {

    final FlowAdapter adapter;

    HeadViewHolder(FlowAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
