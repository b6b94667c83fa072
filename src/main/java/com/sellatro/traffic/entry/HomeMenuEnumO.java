/*
 * Another table of home menu items with the same five fields and the same accessors as
 * HomeMenuEnum, but with its own titles, drawable ids and urls. The two enums are unrelated types,
 * so an item with the same title in both is two separate objects, and changing one has no effect
 * on the other. Declaration order sets values() order and ordinals.
 */
package com.sellatro.traffic.entry;

import com.sellatro.traffic.R;

public enum HomeMenuEnumO {
    /**
     * The last argument is an empty string on every constant in this enum.
     */
    ONE(false, "实时路况", R.drawable.home_icon_1, "http://203.0.113.10:8888/hzgj/sslk.html",""),
    TWO(false, "水上巴士", R.drawable.home_icon_2,  "http://203.0.113.10:8888/hzgj/ssbs.html",""),
    THREE(false, "长途班车", R.drawable.home_icon_3,   "https://touch.qunar.com/h5/bus?bd_source=",""),
    FOUR(false, "小客车调度", R.drawable.home_icon_4,   "http://xkctk.hangzhou.gov.cn/",""),
    /**
     * Empty url on FIVE, THIRTEEN and FIFTEEN, so readers of getUrl must allow "".
     */
    FIVE(true, "出租车", R.drawable.home_icon_5, "",""),
    SIX(true, "停车位", R.drawable.home_icon_6,   "http://203.0.113.10:8888/hzgj/tcw.html?",""),
    SEVEN(true, "火车", R.drawable.home_icon_7,   "http://touch.train.qunar.com/?from=touchindex&bd_source=&ouid=",""),
    EIGHT(true, "飞机", R.drawable.home_icon_8,   "https://m.flight.qunar.com/h5/flight",""),

    /**
     * The url argument here, like FOURTEEN's, is a plain digit string and not a web address.
     */
    NINE(false, "12328", R.drawable.home_icon_9, "12328",""),
    TEN(false, "交通动态",R.drawable.home_icon_10,  "http://203.0.113.10:8888/hzgj/jtdt.html",""),
    ELEVEN(false, "天气", R.drawable.home_icon_11,   "http://203.0.113.10:8888/hzgj/tqyb.html",""),
    TWELVE(false, "机场巴士", R.drawable.home_icon_12, "http://203.0.113.10:8888/hzgj/jcbs.html",""),

    /**
     * The hidden flag is true on eight constants, FIVE to EIGHT and THIRTEEN to SIXTEEN.
     */
    THIRTEEN(true, "IC卡充值", R.drawable.home_icon_13,  "","" ),
    FOURTEEN(true, "微公交", R.drawable.home_icon_14,     "4000000000",""),
    FIFTEEN(true, "视频监控", R.drawable.home_icon_15, "",""),
    SIXTEEN(true, "最多跑一次", R.drawable.home_icon_16, "http://www.zjzwfw.gov.cn/zjzw/item/runonce/location.do?webId=1&tabid=00001","" ),

    SEVENTEEN(false, "更多", R.drawable.home_icon_17,  "http://203.0.113.10:8888/hzgj/tcw.html?","" ),
    /**
     * EIGHTEEN, NINETEEN and TWENTY pass 0 as the image, and 0 is never a valid Android resource
     * id.
     */
    EIGHTEEN(false, "公共自行车", 0,   "http://hz.ggzxc.com.cn:8081/download/app.html",""),
    NINETEEN(false, "地铁", 0,   "http://203.0.113.10:8888/hzgj/dtlx.html",""),
  TWENTY(false, "公交", 0, "https://m.ibuscloud.com/download/hzbus/index.html","" );

    /**
     * Mutable fields on singleton constants: a setter call changes the value for every caller in
     * the process.
     */
    private boolean gone;
    private String title;
    private int image;
    private String url;
    private  String icon;


    HomeMenuEnumO(boolean gone, String title, int image, String url, String icon) {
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
     * Changes the flag for this constant everywhere it is used, not just in one screen.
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

    /**
     * Any string is accepted, including "" or a non-web value, matching the mix already found
     * among the constants.
     */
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
