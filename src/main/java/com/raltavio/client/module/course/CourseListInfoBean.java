package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import unnamed.JsonKey;
import unnamed.AnswerCardItem;

public class CourseListInfoBean extends BaseDataT<List<CourseListInfoBean.DataBean>> {

    @Getter @Setter
    public static class DataBean implements AnswerCardItem {

        @JsonKey("duration")
        private int duration;
        /**
         * The JSON key id is stored in lessonId. Lombok accessors are switched off, so getId and
         * setId below are the only way to reach it, matching the id naming of the other beans.
         */
        @Getter(AccessLevel.NONE)
        @Setter(AccessLevel.NONE)
        @JsonKey("id")
        private int lessonId;
        @JsonKey("jumpLink")
        private String jumpLink;
        @JsonKey("newCover")
        private String newCover;
        @JsonKey("playTimes")
        private int playTimes;
        @JsonKey("title")
        private String title;
        @JsonKey("type")
        private int type;
        @JsonKey("url")
        private String url;
        @JsonKey("viceTitle")
        private String viceTitle;

        public int getId() {
            return lessonId;
        }

        public void setId(int lessonId) {
            this.lessonId = lessonId;
        }

        /**
         * Always the grid item type, including when this bean arrives through
         * PublicVideoDetailBean or VideoListInfoBean.
         */
        @Override
        public int getItemType() {
            return MainCourseData.CourseMultiItem.TYPE_GRID_COURSE;
        }
    }
}
