/*
 * Holds the views of one promotion card and turns a tap anywhere on the card into a
 * PromotionClickListener call carrying the card's slot index.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.accelerate.R;

class PromotionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final InfoFlowView flowView;

    private PromotionClickListener clickListener;

    ImageView iconView;
    TextView titleView;
    ImageView actionView;
    TextView descView;
    private TextView actionTextView;

    /**
     * FlowAdapter writes this slot key on every bind, so a recycled holder reports the card it
     * currently shows rather than an earlier one.
     */
    int position;

    public PromotionViewHolder(InfoFlowView flowView, View itemView) {
        super(itemView);
        this.flowView = flowView;
        iconView = itemView.findViewById(R.id.promotion_item_icon);
        titleView = itemView.findViewById(R.id.promotion_item_title);
        actionView = itemView.findViewById(R.id.promotion_item_action);
        descView = itemView.findViewById(R.id.promotion_item_desc);
        actionTextView = itemView.findViewById(R.id.promotion_item_actiontext);
        // The whole card is the click target. Taps are forwarded only after setClickListener has
        // been called; until then they are ignored.
        itemView.setOnClickListener(this);
    }

    public void setClickListener(PromotionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onPromotionClick(position);
        }
    }
}
