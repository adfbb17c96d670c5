/*
 * Opens a tapped info-flow article in WebActivity, looking the article up by list position and
 * passing its url as the web.url extra, then reports a statistics event for selected positions.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.content.Intent;

import com.leo.accelerate.activity.WebActivity;
import com.leo.accelerate.util.ReportScheduler;

class ArticleClickHandler implements PromotionClickListener {
    final InfoFlowView owner;

    ArticleClickHandler(InfoFlowView owner) {
        this.owner = owner;
    }

    @Override
    public void onPromotionClick(int position) {
        ArticleItem article = this.owner.mArticlesMap.get(position);
        Intent intent = new Intent(this.owner.getContext(), WebActivity.class);
        intent.putExtra("web.url", article.url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure, such as no activity resolving the intent, is swallowed; reporting happens
        // only after a successful start.
        try {
            this.owner.getContext().startActivity(intent);
            // Both the head and no-head branches report only positions 1 and 4, each sending the
            // article's source as the value.
            if (this.owner.isHasHead) {
                if (position == 1) {
                    ReportScheduler.onEventWithValue("", article.source);
                } else if (position == 4) {
                    ReportScheduler.onEventWithValue("", article.source);
                }
            } else if (position == 1) {
                ReportScheduler.onEventWithValue("", article.source);
            } else if (position == 4) {
                ReportScheduler.onEventWithValue("", article.source);
            }
        } catch (Exception e) {
        }
    }
}
