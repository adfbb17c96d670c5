/*
 * Holds one article row's icon, title and summary views, and turns taps on its more button into a
 * promotion click that carries the row's stored position.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.accelerate.R;

class ArticleViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
    final InfoFlowView owner;
    private TextView moreButton;
    private PromotionClickListener clickListener;

    /**
     * Adapter position this row stands for; onClick passes it on unchanged, so it has to be set
     * whenever the holder is rebound.
     */
    int position;

    ImageView icon;
    TextView titleView;
    TextView summaryView;

    public ArticleViewHolder(InfoFlowView owner, View itemView) {
        super(itemView);
        this.owner = owner;
        icon = itemView.findViewById(R.id.article_icon);
        titleView = itemView.findViewById(R.id.clean_article_title);
        summaryView = itemView.findViewById(R.id.clean_article_summary);
        moreButton = itemView.findViewById(R.id.more_button);

        moreButton.setOnClickListener(this);
    }

    public void setClickListener(PromotionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_button:
                // Without a listener the tap is ignored; only more_button has this holder as its
                // click listener, so other ids never arrive here.
                if (clickListener != null) {
                    clickListener.onPromotionClick(position);
                }
                break;
        }
    }
}
