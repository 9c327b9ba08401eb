/*
 * Carries a report about one second-hand goods. Param holds the report type code, the free text
 * and the goods id. ReportEvent wraps a Param so the whole report can be passed on as a single
 * object.
 */
package com.synelio.module_second_hand.model;

/**
 * 举报
 */
public class Report {

    public static class Param {
        private String goodsSurplusId;
        /** ReportTypeEnum code */
        private Integer type;
        private String content;

        /**
         * goodsSurplusId is not taken here and stays null until setGoodsSurplusId is called. type
         * and content have no setters, so they are fixed once the Param is built.
         */
        public Param(Integer type, String content) {
            this.type = type;
            this.content = content;
        }

        public String getGoodsSurplusId() {
            return goodsSurplusId;
        }

        public void setGoodsSurplusId(String goodsSurplusId) {
            this.goodsSurplusId = goodsSurplusId;
        }

        public Integer getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }

    /** Posted by the report dialog; the detail screen fills in the goods and sends it. */
    public static class ReportEvent {
        private Param param;

        public ReportEvent(Param param) {
            this.param = param;
        }

        public Param getParam() {
            return param;
        }
    }
}
