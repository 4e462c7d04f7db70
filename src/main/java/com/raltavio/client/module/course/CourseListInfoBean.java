/*
 * Carries a list of lesson entries as the BaseDataT payload, each DataBean mapped from JSON by its
 * @SerializedName keys. Lombok generates a getter and setter for every field except lessonId. That
 * field is excluded and reached through the hand-written getId/setId instead, so the JSON key and
 * the accessor name both read id, while the field keeps the name lessonId.
 */
package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import com.google.gson.annotations.SerializedName;
import unnamed.AnswerCardItem;

public class CourseListInfoBean extends BaseDataT<List<CourseListInfoBean.DataBean>> {

    @Getter @Setter
    public static class DataBean implements AnswerCardItem {

        @SerializedName("duration")
        private int duration;
        @Getter(AccessLevel.NONE)
        @Setter(AccessLevel.NONE)
        @SerializedName("id")
        private int lessonId;
        @SerializedName("jumpLink")
        private String jumpLink;
        @SerializedName("newCover")
        private String newCover;
        @SerializedName("playTimes")
        private int playTimes;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        @SerializedName("url")
        private String url;
        @SerializedName("viceTitle")
        private String viceTitle;

        public int getId() {
            return lessonId;
        }

        public void setId(int lessonId) {
            this.lessonId = lessonId;
        }

        @Override
        public int getItemType() {
            // Always 1, so every entry of this kind takes the grid item type.
            return MainCourseData.CourseMultiItem.TYPE_GRID_COURSE;
        }
    }
}
