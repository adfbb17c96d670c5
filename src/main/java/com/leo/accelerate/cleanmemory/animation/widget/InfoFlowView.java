/*
 * A RelativeLayout that hosts a vertical RecyclerView feed of seven fixed slots: ad containers at
 * 0, 3 and 6, articles at 1 and 4, and promotions at 2 and 5, with an optional head view placed
 * before them. After inflation it inflates its own content, builds the slot maps, and wires up the
 * adapter, divider and scroll listener. From then on, FlowAdapter, the click handlers and
 * FlowScrollListener read its package-visible maps and flags directly. When scrolling stops, the
 * last visible position decides which of the three ad containers is handed to the injected
 * NativeAdLoader.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.leo.accelerate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class InfoFlowView extends RelativeLayout {

    /**
     * These slot indices are used as map keys; they equal adapter positions only when no head view
     * is set.
     */
    private static final int AD_INDEX_ONE = 0;
    private static final int AD_INDEX_TWO = 3;
    private static final int AD_INDEX_THREE = 6;
    private static final int ARTICLE_INDEX_ONE = 1;
    private static final int ARTICLE_INDEX_TWO = 4;
    private static final int PROMOTION_INDEX_ONE = 2;
    private static final int PROMOTION_INDEX_TWO = 5;

    private View mRootView;

    /**
     * Set by setHeadView. getRecyclerScrollY reads it, so it must be set before that method is
     * called.
     */
    View mHeadView;
    boolean isHasHead = false;
    /**
     * Changes which event ids the promotion click handler reports, and stops the scroll listener
     * from sending its event.
     */
    boolean isAddToHome = false;
    /**
     * Set by FlowScrollListener after its first report, so the scroll event is sent once per view.
     */
    boolean isScrollInfoReported = false;

    /**
     * Holds all four built articles; initData copies two consecutive ones into mArticlesMap.
     */
    private List<ArticleItem> mArticlesList;
    // 0、3、6对应第一个广告位，第二个广告位，第三个广告位
    // 2对应第一个产品推广位
    // 5对应第二个产品推广位
    // 1、4对应第一个资讯位，第二个资讯位
    Map<Integer, ViewGroup> mADLayoutMap;
    Map<Integer, PromotionItem> mPromotionsMap;
    Map<Integer, ArticleItem> mArticlesMap;
    ArticleClickHandler mArticleClickListener;
    PromotionClickHandler mPromotionClickListener;


    private RecyclerView mRecyclerView;
    /**
     * checkNativeAdContainer uses this to find the last visible position.
     */
    LinearLayoutManager mLinearLayoutManager;

    private FlowAdapter mAdapter;
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Set from outside through setNativeAdLoader; while it is null, checkNativeAdContainer loads
     * nothing.
     */
    private NativeAdLoader mNativeAdLoader;

    public InfoFlowView(Context context) {
        super(context);
    }

    public InfoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires the three maps to exist already, which is why initView creates them before calling
     * this.
     */
    private void initData() {

        // Each ad slot gets its own inflated container, not attached to this view, because the
        // adapter later adds it to a holder's layout.
        ViewGroup layout0 = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fb_ad_layout, this, false);

        ViewGroup layout1 = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fb_ad_layout, this, false);

        ViewGroup layout2 = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fb_ad_layout, this, false);

        mADLayoutMap.put(AD_INDEX_ONE, layout0);
        mADLayoutMap.put(AD_INDEX_TWO, layout1);
        mADLayoutMap.put(AD_INDEX_THREE, layout2);

        // load articles data
        loadArticles();

        // pick two consecutive articles starting at a random index
        int baseIndex = new Random().nextInt(4);
        mArticlesMap.put(ARTICLE_INDEX_ONE, mArticlesList.get(baseIndex));
        // Modulo 4 wraps around the four articles; for example, a base of 3 picks articles 3 and
        // 0.
        int tempIndex = (baseIndex + 1) % 4;
        mArticlesMap.put(ARTICLE_INDEX_TWO, mArticlesList.get(tempIndex));

        // init promotion data
        PromotionItem item0 = new PromotionItem(this);
        item0.title = getResources().getString(R.string.flow_prom_item_one_title);
        item0.iconRes = R.drawable.icon_prom_appmaster;
        item0.bannerRes = R.drawable.banner_prom_appmaster;
        item0.description = getResources().getString(R.string.flow_prom_item_one_desc);
        // PromotionClickHandler checks this package name to decide between launching the app and
        // opening its store page.
        item0.packageName = "com.leo.appmaster";

        PromotionItem item1 = new PromotionItem(this);
        item1.title = getResources().getString(R.string.flow_prom_item_two_title);
        item1.iconRes = R.drawable.icon_prom_wifi;
        item1.bannerRes = R.drawable.banner_prom_wifi;
        item1.description = getResources().getString(R.string.flow_prom_item_two_desc);
        item1.packageName = "com.leo.wifi";

        mPromotionsMap.put(PROMOTION_INDEX_ONE, item0);
        mPromotionsMap.put(PROMOTION_INDEX_TWO, item1);
    }

    /**
     * Must run after the flow layout has been inflated into this view, because it looks up the
     * RecyclerView by id.
     */
    private void initView() {

        mADLayoutMap = new HashMap<>();
        mPromotionsMap = new HashMap<>();
        mArticlesMap = new HashMap<>();
        initData();

        mArticleClickListener = new ArticleClickHandler(this);
        mPromotionClickListener = new PromotionClickHandler(this);

        mRecyclerView = findViewById(R.id.flow_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        // Adds a divider between cards, drawn in the card divider color.
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(14.0F,
                getResources().getColor(R.color.card_divider_color)));
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new FlowAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Kept in a field; addOnScrollListener adds further listeners alongside this one.
        mOnScrollListener = new FlowScrollListener(this);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void loadArticles() {

        // Any locale whose language is Chinese gets the zh article pages, whatever the region;
        // every other language gets English.
        boolean zh = false;
        String lang = Locale.getDefault().getLanguage();
        if (lang.equalsIgnoreCase("zh")) {
            zh = true;
        }

        ArticleItem item0 = new ArticleItem(this);
        item0.title = getResources().getString(R.string.flow_article_one_title);
        item0.iconRes = R.drawable.icon_article_lag;
        item0.summary = getResources().getString(R.string.flow_article_one_desc);
        item0.source = "lag";
        if (zh) {
            // Articles open HTML pages bundled in the app's assets.
            item0.url = "file:///android_asset/article/article_1_zh.html";
        } else {
            item0.url = "file:///android_asset/article/article_1_en.html";
        }

        ArticleItem item1 = new ArticleItem(this);
        item1.title = getResources().getString(R.string.flow_article_two_title);
        item1.iconRes = R.drawable.icon_article_hotapp;
        item1.summary = getResources().getString(R.string.flow_article_two_desc);
        item1.source = "hot";
        if (zh) {
            item1.url = "file:///android_asset/article/article_2_zh.html";
        } else {
            item1.url = "file:///android_asset/article/article_2_en.html";
        }

        ArticleItem item2 = new ArticleItem(this);
        item2.title = getResources().getString(R.string.flow_article_three_title);
        item2.iconRes = R.drawable.icon_article_powermanage;
        item2.summary = getResources().getString(R.string.flow_article_three_desc);
        item2.source = "power";
        if (zh) {
            item2.url = "file:///android_asset/article/article_3_zh.html";
        } else {
            item2.url = "file:///android_asset/article/article_3_en.html";
        }

        ArticleItem item3 = new ArticleItem(this);
        item3.title = getResources().getString(R.string.flow_article_four_title);
        item3.iconRes = R.drawable.icon_article_optimizememory;
        item3.summary = getResources().getString(R.string.flow_article_four_desc);
        item3.source = "memory";
        if (zh) {
            item3.url = "file:///android_asset/article/article_4_zh.html";
        } else {
            item3.url = "file:///android_asset/article/article_4_en.html";
        }

        // The list order fixes the article index used by initData's random pick.
        mArticlesList = new ArrayList<>();
        mArticlesList.add(item0);
        mArticlesList.add(item1);
        mArticlesList.add(item2);
        mArticlesList.add(item3);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this only when the view is inflated from XML. A view created with one of
        // the constructors in code never builds its content, recycler or maps.
        View.inflate(getContext(), R.layout.flow_layout, this);
        initView();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Requires onFinishInflate to have run, since mRecyclerView is set there.
        mRecyclerView.addOnScrollListener(listener);
    }

    /**
     * Switches the adapter into head mode: the item count grows by one and every slot moves down
     * one position.
     */
    public void setHeadView(View head) {
        mHeadView = head;
        isHasHead = true;
        mAdapter.notifyDataSetChanged();
    }

    public float getRecyclerScrollY() {
        // Returns the head view's Y position within its parent; setHeadView must have been called
        // first.
        return mHeadView.getY();
    }

    public View getFirstAdLayout() {
        // Returns the first ad container, or null before the maps are built.
        return mADLayoutMap != null ? mADLayoutMap.get(AD_INDEX_ONE) : null;
    }

    public void setNativeAdLoader(NativeAdLoader loader) {
        mNativeAdLoader = loader;
    }

    public void checkNativeAdContainer() {
        // The furthest visible position picks the ad: 0-2 loads ad 0, 3-5 loads ad 1, and 6 or
        // more loads ad 2. For example, a last visible position of 4 passes the container at key 3
        // with index 1. An empty list reports -1, which also falls into the first branch.
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItem < 3) {
            if (mNativeAdLoader != null) {
                ViewGroup adLayout = mADLayoutMap.get(AD_INDEX_ONE);
                if (adLayout != null) {
                    mNativeAdLoader.loadAd(0, adLayout);
                }
            }
        } else if (lastVisibleItem >= 3 && lastVisibleItem < 6) {
            if (mNativeAdLoader != null) {
                ViewGroup adLayout = mADLayoutMap.get(AD_INDEX_TWO);
                if (adLayout != null) {
                    mNativeAdLoader.loadAd(1, adLayout);
                }
            }
        } else if (lastVisibleItem >= 6) {
            if (mNativeAdLoader != null) {
                ViewGroup adLayout = mADLayoutMap.get(AD_INDEX_THREE);
                if (adLayout != null) {
                    mNativeAdLoader.loadAd(2, adLayout);
                }
            }
        }
    }

    public void setAddToHome(boolean addToHomeScreen) {
        // Read by the promotion click handler and the scroll listener to choose or skip the events
        // they report.
        isAddToHome = addToHomeScreen;
    }

    /**
     * Maps an ad index to its slot key: 0, 1 and 2 become keys 0, 3 and 6. Any other index, such
     * as 4 (key 12), finds no entry and returns null.
     */
    public ViewGroup getAdContainer(int position) {
        return mADLayoutMap != null ?
                mADLayoutMap.get(Integer.valueOf(position * 3)) : null;
    }
}
