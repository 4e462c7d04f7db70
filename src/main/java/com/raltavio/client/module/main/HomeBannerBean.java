/*
 * Carries the home screen's banners as one payload object that wraps a list of picture entries,
 * each holding only an image path.
 */
package com.raltavio.client.module.main;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The banners of the home screen.
 */
public class HomeBannerBean extends BaseDataT<HomeBannerBean.DataBean> {

    public static class DataBean {
        private List<CarouselFigureListBean> carouselFigureList;

        /**
         * Returned as stored, so it stays null when the payload has no list.
         */
        public List<CarouselFigureListBean> getCarouselFigureList() {
            return carouselFigureList;
        }

        /** One banner picture. */
        public static class CarouselFigureListBean {
            private String imagePath;

            public String getImagePath() {
                return imagePath;
            }
        }
    }
}
