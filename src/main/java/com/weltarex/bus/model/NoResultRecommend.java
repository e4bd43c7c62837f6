package com.weltarex.bus.model;

import java.util.ArrayList;

/**
 * Recommendations when a bus search finds nothing: plan_a nearby buses, plan_b other transport,
 * plan_c (unused).
 */
public class NoResultRecommend {
    public ArrayList<PlanA> plan_a;
    public ArrayList<PlanB> plan_b;
    public ArrayList<PlanC> plan_c;

    /**
     * A bus from or to a nearby city. date is yyyy-MM-dd.
     */
    public static class PlanA {
        public String from;
        public String to;
        public String desc;
        public String date;
    }

    /**
     * Another transport ("train", "air", "play") with its cost time, price and link.
     */
    public static class PlanB {
        public String recommendType;
        public String recommendTypeDesc;
        public String imgUrl;
        public String from;
        public String to;
        public String costTime;
        public String price;
        public String url;
    }

    /**
     * Third plan (only checked for presence).
     */
    public static class PlanC {
    }
}
