package com.raltavio.client.module.clock;

import com.raltavio.client.module.BaseDataT;

/**
 * The user's daily check-in: how many days so far and the picture of today's card.
 */
public class ClockData extends BaseDataT<ClockData.DataBean> {

    public static class DataBean {
        private int clockDays;
        private String clockImage;

        public int getClockDays() {
            return clockDays;
        }

        public String getClockImage() {
            return clockImage;
        }
    }
}
