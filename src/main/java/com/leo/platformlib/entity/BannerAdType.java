/*
 * Banner descriptor whose size is set either directly through setSize or from one of five "W*H"
 * template strings.
 */
package com.leo.platformlib.entity;

public class BannerAdType extends AdTypeObject {

    /**
     * These overrides only delegate to the base getters, so they return whatever setSize or
     * setSizeByTemplate last stored.
     */
    @Override public int getHeightSize() {
        return super.getHeightSize();
    }

    @Override public int getWidthSize() {
        return super.getWidthSize();
    }

    /**
     * Width and height pairs used by setSizeByTemplate, with one pair for each template constant
     * below.
     */
    private static final  int banner_size_width_320 = 320;
    private static final  int banner_size_height_50 = 50;

    private static final  int banner_size_width_480 = 480;
    private static final  int banner_size_height_75 = 75;

    private static final  int banner_size_width_640 = 640;
    private static final  int banner_size_height_100 = 100;

    private static final  int banner_size_width_728 = 728;
    private static final  int banner_size_height_90 = 90;

    private static final  int banner_size_width_960 = 960;
    private static final  int banner_size_height_150 = 150;

    /**
     * Template keys in width*height form accepted by setSizeByTemplate.
     */
    public final static String BANNER_SIZE_320X50 = "320*50";
    public final static String BANNER_SIZE_480X75 = "480*75";
    public final static String BANNER_SIZE_640X100 = "640*100";
    public final static String BANNER_SIZE_728X90 = "728*90";
    public final static String BANNER_SIZE_960X150 = "960*150";


    /**
     * Stores the values as given, with no check against the templates.
     */
    @Override public void setSize(int width, int height) {
        this.h =height;
        this.w =width;
    }

    private String mLocation;


    /**
     * Only an exact string match changes the size. For example, "728*90" sets width 728 and height
     * 90, while null or any unlisted template such as "300*250" leaves the current size unchanged.
     */
    public void setSizeByTemplate(String bannerTemplate){
        if(bannerTemplate==null){
            return;
        }
        if(bannerTemplate.equals(BANNER_SIZE_320X50)){
            this.h =banner_size_height_50;
            this.w =banner_size_width_320;
        }else if(bannerTemplate.equals(BANNER_SIZE_480X75)){
            this.h =banner_size_height_75;
            this.w =banner_size_width_480;
        }else if(bannerTemplate.equals(BANNER_SIZE_640X100)){
            this.h =banner_size_height_100;
            this.w =banner_size_width_640;
        }else if(bannerTemplate.equals(BANNER_SIZE_728X90)){
            this.h =banner_size_height_90;
            this.w =banner_size_width_728;
        }else if(bannerTemplate.equals(BANNER_SIZE_960X150)){
            this.h=banner_size_height_150;
            this.w=banner_size_width_960;
        }
    }
}
