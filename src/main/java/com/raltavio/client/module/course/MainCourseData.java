/*
 * Groups the small item classes and type codes used to mix titles, paid-course cards and course
 * entries in one list. Each class implements AnswerCardItem and answers getItemType with one of
 * the CourseMultiItem constants. TitleBeanClass gives 0 and PayBeanClass 3, the beans in the
 * sibling files give 1, 2 or 6, and CourseMultiItem returns whatever code it was built with.
 */
package com.raltavio.client.module.course;

import lombok.Getter;
import lombok.Setter;
import unnamed.AnswerCardItem;

public class MainCourseData {

    @Setter
    @Getter
    public static class TitleBeanClass implements AnswerCardItem {

        String moreStr;
        String title;

        /**
         * Leaves moreStr null, so the Lombok getter getMoreStr then returns null.
         */
        public TitleBeanClass(String title) {
            this.title = title;
        }

        public TitleBeanClass(String title, String moreStr) {
            this.title = title;
            this.moreStr = moreStr;
        }

        @Override
        public int getItemType() {
            return CourseMultiItem.TYPE_TITLE;
        }
    }

    public static class PayBeanClass implements AnswerCardItem {

        /**
         * Holds the given course reference, not a copy, so later changes to that DataBean show
         * through getCourse.
         */
        CourseDetailV2Bean.DataBean course;

        public PayBeanClass(CourseDetailV2Bean.DataBean course) {
            this.course = course;
        }

        public void setCourse(CourseDetailV2Bean.DataBean course) {
            this.course = course;
        }

        public CourseDetailV2Bean.DataBean getCourse() {
            return course;
        }

        @Override
        public int getItemType() {
            return CourseMultiItem.TYPE_PAY_COURSE;
        }
    }

    public static class CourseMultiItem implements AnswerCardItem {

        private int type;

        /*完整视频课程*/
        public static final int TYPE_FULL_COURSE = 2;
        /*宫格视频课程*/
        public static final int TYPE_GRID_COURSE = 1;
        /*收费视频课程*/
        public static final int TYPE_PAY_COURSE = 3;
        /*列表标题*/
        public static final int TYPE_TITLE = 0;

        public static final int TYPE_DETAIL_COURSE = 6;

        /**
         * Accepts any int without checking it against the constants above, so a value such as 4
         * yields an item type that no constant names.
         */
        public CourseMultiItem(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
