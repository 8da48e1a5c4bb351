/*
 * Exposes the common module's view ids and force-update layout as constants. Other modules refer
 * to them through these nested classes instead of the common module's R.
 */
package com.lanrera.zxbook.common;

/**
 * The common module's resources that its screens use.
 */
public class CommonResources {

    public static class CommonIdRes {
        public static final int title = R.id.title;
        public static final int message = R.id.message;
        public static final int negative = R.id.negative;
        public static final int positive = R.id.positive;
    }

    public static class CommonLayoutRes {
        public static final int activity_force_update = R.layout.activity_force_update;
    }
}
