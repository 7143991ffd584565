/*
 * Holds two enums of string keys: Ad constants each carry one key, and Dimension constants pair a
 * key with an integer report type of 1, 2 or 3.
 */
package cn.lanlelin.adunion.group;

public interface TrafficGroup {
    public static enum Ad {
        KP("kp"),
        XXL("xxl"),
        QP("qp"),
        RV("rv"),
        CP("cp");

        public final String key;

        private Ad(String key) {
            this.key = key;
        }
        /**
         * Builds a new array on each call in declaration order, so a caller that changes it does
         * not affect other callers.
         */
        public static Ad[] getAll() {
            return new Ad[]{Ad.KP, Ad.XXL, Ad.QP, Ad.RV, Ad.CP};
        }
    }

    public static enum Dimension {
        LEVEL("level", 1),
        COUNT("count", 2),
        /**
         * This key starts with a capital letter, unlike every other key in both enums.
         */
        INTERVAL("Interval", 3);

        public final String key;
        public final int reportType;

        private Dimension(String key, int reportType) {
            this.key = key;
            this.reportType = reportType;
        }

        public static Dimension[] getAll() {
            return new Dimension[]{Dimension.LEVEL, Dimension.COUNT, Dimension.INTERVAL};
        }
    }
}
