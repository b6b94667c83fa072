/*
 * Lists the home screen menu items in declaration order. Each item carries a hidden flag, a title,
 * a drawable id, a target url string and an extra label string. values() returns them in the order
 * written here, so reordering constants changes both the ordinal of each item and the order
 * callers see.
 */
package com.sellatro.traffic.entry;

import com.sellatro.traffic.R;

/**
 * All fields have setters, so changing one alters that constant for every user for the rest of the
 * process, because each enum constant exists only once.
 */
public enum HomeMenuEnum {
    /**
     * The last argument is non-empty only on ONE, NINE and SEVENTEEN; all other items pass an
     * empty string.
     */
    ONE(false, "公交车", R.drawable.home_item_1, "https://m.ibuscloud.com/download/hzbus/index.html", "交通出行"),
    TWO(false, "公共单车", R.drawable.home_item_2, "http://203.0.113.10:8888/hzgj/zxc.html?", ""),
    THREE(false, "水上巴士", R.drawable.home_item_3, "http://203.0.113.10:8888/hzgj/ssbs.html","" ),
    FOUR(false, "地铁", R.drawable.home_item_4,  "http://203.0.113.10:8888/hzgj/dtlx.html","" ),
    /**
     * An empty url appears on several items, so code reading getUrl must handle "" as well as real
     * web addresses.
     */
    FIVE(true, "出租车", R.drawable.home_item_5, "","" ),
    SIX(true, "长途班车", R.drawable.home_item_6,   "https://touch.qunar.com/h5/bus?bd_source=","" ),
    SEVEN(true, "火车", R.drawable.home_item_7,   "http://touch.train.qunar.com/?from=touchindex&bd_source=&ouid=","" ),
    EIGHT(true, "飞机", R.drawable.home_item_8,   "https://m.flight.qunar.com/h5/flight","" ),
    NINE(false, "交通动态", R.drawable.home_item_9,   "http://203.0.113.10:8888/hzgj/jtdt.html","交通服务" ),
    TEN(false, "小客车调度", R.drawable.home_item_10,   "http://xkctk.hangzhou.gov.cn/","" ),
    ELEVEN(false, "实时路况", R.drawable.home_item_11,   "http://203.0.113.10:8888/hzgj/sslk.html","" ),
    TWELVE(false, "视频监控", R.drawable.home_item_12, "","" ),
    THIRTEEN(true, "IC卡充值", R.drawable.home_item_13,  "","" ),
    /**
     * Here the url argument repeats the title instead of holding a web address, so not every url
     * value is a link.
     */
    FOURTEEN(true, "12328", R.drawable.home_item_14,     "12328","" ),
    /**
     * Empty title with image 0. Android never assigns 0 as a resource id, so code loading the
     * image has to treat 0 as meaning no drawable.
     */
    FIFTEEN(true, "", 0, "","" ),
    /**
     * Also has image 0 despite having a title.
     */
    SIXTEEN(true, "天气", 0, "http://203.0.113.10:8888/hzgj/tqyb.html","" ),
    SEVENTEEN(false, "停车位", R.drawable.home_item_15,  "http://203.0.113.10:8888/hzgj/tcw.html?","交通便民" ),
    EIGHTEEN(false, "机场巴士", R.drawable.home_item_16,   "http://203.0.113.10:8888/hzgj/jcbs.html","" ),
    NINETEEN(false, "微公交", R.drawable.home_item_17,   "","" ),
    TWENTY(false, "附近", R.drawable.home_item_18,  "","" );

    /**
     * The flag is true on eight constants (FIVE to EIGHT and THIRTEEN to SIXTEEN) and false on the
     * rest.
     */
    private boolean gone;
    private String title;
    private int image;
    private String url;
    private  String icon;


    HomeMenuEnum(boolean gone, String title, int image, String url,String icon) {
        this.gone = gone;
        this.title = title;
        this.image = image;
        this.url = url;
        this.icon=icon;
    }

    public boolean isGone() {
        return gone;
    }

    /**
     * Mutates shared enum state, so the change is visible everywhere this constant is used.
     */
    public void setGone(boolean gone) {
        this.gone = gone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
