/*
 * Info-flow entry for one article, holding the link ArticleClickHandler opens and the source it
 * reports.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

class ArticleItem extends InfoFlowItem {
    final InfoFlowView owner;

    public String url;
    public String summary;
    public String source;

    ArticleItem(InfoFlowView owner) {
        super(owner);
        this.owner = owner;
    }
}
