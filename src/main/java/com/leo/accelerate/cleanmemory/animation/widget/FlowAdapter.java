/*
 * A RecyclerView adapter for InfoFlowView's feed that reads the view's three slot maps and head
 * flag directly. The position decides the view type: an optional head comes first, then ad,
 * article and promotion cards follow in a fixed pattern. When binding, the adapter looks up the
 * map entry at the position, minus one when a head is present. Ad containers are prebuilt views
 * kept in a map, so they are attached on bind and detached on recycle.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.leo.accelerate.R;

public class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final InfoFlowView flowView;

    public FlowAdapter(InfoFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public int getItemCount() {
        // With the three ad, two article and two promotion entries that InfoFlowView creates, this
        // is 7, or 8 once a head view is set.
        return flowView.isHasHead ?
                flowView.mADLayoutMap.size() + flowView.mArticlesMap.size() + flowView.mPromotionsMap.size() + 1 :
                flowView.mADLayoutMap.size() + flowView.mArticlesMap.size() + flowView.mPromotionsMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 4 for the head, 1 for an ad container, 2 for an article and 3 for a promotion.
        // Without a head, positions match the map keys (ads 0, 3, 6; articles 1, 4; promotions 2,
        // 5). With a head, every position shifts by one; for example, position 4 becomes slot 3,
        // which is an ad.
        int type = 0;
        if (flowView.isHasHead) {
            if (position == 0) {
                type = 4;
            } else if (position == 1 || position == 4 || position == 7) {
                type = 1;
            } else if (position == 2 || position == 5) {
                type = 2;
            } else {
                type = 3;
            }
        } else {
            if (position == 0 || position == 3 || position == 6) {
                type = 1;
            } else if (position == 1 || position == 4) {
                type = 2;
            } else {
                type = 3;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof InfoFlowViewHolder) {
            ViewGroup adContainer = (ViewGroup) holder.itemView;
            // The ad view from the map is added to the holder's container. onViewRecycled empties
            // that container again, because a view that already has a parent cannot be added to
            // another.
            adContainer.addView(flowView.mADLayoutMap.get(flowView.isHasHead ? position - 1 : position));
        } else if (holder instanceof ArticleViewHolder) {
            // Map keys are slot indices, so the head offset is removed before the lookup. The
            // holder keeps that slot index for its click handling.
            ArticleItem item = flowView.mArticlesMap.get(flowView.isHasHead ? position - 1 : position);
            ((ArticleViewHolder) holder).icon.setImageResource(item.iconRes);
            ((ArticleViewHolder) holder).titleView.setText(item.title);
            ((ArticleViewHolder) holder).summaryView.setText(item.summary);
            ((ArticleViewHolder) holder).position = flowView.isHasHead ? position - 1 : position;
        } else if (holder instanceof PromotionViewHolder) {
            // Promotion slots are 2 and 5; the stored position becomes the pos that
            // PromotionClickHandler looks up.
            PromotionItem item = flowView.mPromotionsMap.get(flowView.isHasHead ? position - 1 : position);
            ((PromotionViewHolder) holder).iconView.setImageResource(item.iconRes);
            ((PromotionViewHolder) holder).titleView.setText(item.title);
            ((PromotionViewHolder) holder).actionView.setImageResource(item.bannerRes);
            ((PromotionViewHolder) holder).descView.setText(item.description);
            ((PromotionViewHolder) holder).position = flowView.isHasHead ? position - 1 : position;
        } else {
            // Only the head holder reaches this branch. It is given the full screen width, and its
            // height follows its content.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(flowView.getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(lp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 4) {
            // The head holder wraps the single view passed to InfoFlowView.setHeadView.
            holder = new HeadViewHolder(this, flowView.mHeadView);
        } else if (viewType == 1) {
            // Each ad holder gets an empty RelativeLayout as its container; the ad layout itself
            // is added at bind time.
            holder = new InfoFlowViewHolder(flowView, new RelativeLayout(parent.getContext()));
        } else if (viewType == 2) {
            // Inflated without a parent, so the card root's layout params are not taken from the
            // RecyclerView.
            holder = new ArticleViewHolder(flowView, LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_card_articles, null));
            ((ArticleViewHolder) holder).setClickListener(flowView.mArticleClickListener);
        } else if (viewType == 3) {
            holder = new PromotionViewHolder(flowView, LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_card_promotion, null));
            ((PromotionViewHolder) holder).setClickListener(flowView.mPromotionClickListener);
        }

        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        int itemType = holder.getItemViewType();
        // Only ad containers (type 1) are emptied here; the other holders have every field rebound
        // on the next bind.
        if (itemType == 1) {
            ViewGroup adContainer = (ViewGroup) holder.itemView;
            adContainer.removeAllViews();
        }
    }
}
