package com.raltavio.client.module.clock;

import com.raltavio.client.module.BaseDataT;

/**
 * The study calendar of a month: the streaks, today's count and the state of each day.
 */
public class CalCardBean extends BaseDataT<CalCardBean.DataBean> {

    public static class DataBean {
        /** Days studied in a row. */
        private int runningDays;
        /** Days checked in. */
        private int clockDays;
        /** Words studied today. */
        private int todayCount;
        /** One digit per day of the month, the state of that day. */
        private String monthClockInfo;

        public int getRunningDays() {
            return runningDays;
        }

        public int getClockDays() {
            return clockDays;
        }

        public int getTodayCount() {
            return todayCount;
        }

        public String getMonthClockInfo() {
            return monthClockInfo;
        }
    }
}
