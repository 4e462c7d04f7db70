package com.raltavio.client.module;

/**
 * The festival offer: its picture, where it leads and whether it is on.
 */
public class FestivalAdBean extends BaseDataT<FestivalAdBean.DataBean> {

    public static class DataBean {
        private String prizeImage;
        private String jumpUrl;
        private String miniprogramPath;
        /** 1 when the offer is on. */
        private int prizeOpen;
        /** The text of the offer's button. */
        private String button;

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMiniprogramPath() {
            return miniprogramPath;
        }

        public int getPrizeOpen() {
            return prizeOpen;
        }

        public String getButton() {
            return button;
        }
    }
}
