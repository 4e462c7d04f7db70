/*
 * Maps a titled list of purchasable courses from JSON, using @SerializedName keys and
 * Lombok-generated accessors on every class. Each PurchaseCourseListBean is a list item of type 2
 * and may carry a nested TeacherBean. Prices arrive as ints, as doubles and as a preformatted
 * priceString. Teacher ids are Strings on the course but an int inside TeacherBean, so comparing
 * them needs conversion.
 */
package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import com.google.gson.annotations.SerializedName;
import unnamed.AnswerCardItem;

public class WebCourseBean extends BaseDataT<WebCourseBean.DataBean> {

    @Getter
    @Setter
    public static class DataBean {
        @SerializedName("purchaseCourseList")
        private List<PurchaseCourseListBean> purchaseCourseList;
        @SerializedName("title")
        private String title;

        @Getter
        @Setter
        public static class PurchaseCourseListBean implements AnswerCardItem {
            @SerializedName("classifyTitle")
            private String classifyTitle;
            @SerializedName("coachTeacherId")
            private String coachTeacherId;
            @SerializedName("costPrice")
            private int costPrice;
            @SerializedName("courseId")
            private int courseId;
            @SerializedName("courseName")
            private String courseName;
            @SerializedName("courseType")
            private int courseType;
            @SerializedName("coverImage")
            private String coverImage;
            @SerializedName("describe")
            private String describe;
            /**
             * Stored as a double, but read back only through the hand-written getFinancePrice
             * below; Lombok does not generate a getter of the same name, while setFinancePrice
             * still takes a double.
             */
            @SerializedName("financePrice")
            private double financePrice;
            @SerializedName("forPeople")
            private String forPeople;
            @SerializedName("h5Link")
            private String h5Link;
            @SerializedName("isExperienceClass")
            private int isExperienceClass;
            @SerializedName("mainTeacherId")
            private String mainTeacherId;
            @SerializedName("oneToOne")
            private String oneToOne;
            @SerializedName("price")
            private double price;
            @SerializedName("priceString")
            private String priceString;
            @SerializedName("sort")
            private int sort;
            @SerializedName("subType")
            private int subType;
            /**
             * Stays null when the key is absent from the JSON, so callers must check it before
             * reading teacher fields.
             */
            @SerializedName("teacher")
            private TeacherBean teacher;

            /**
             * The cast truncates toward zero, so 99.9 becomes 99 and -2.7 becomes -2; values
             * beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
             */
            public int getFinancePrice() {
                return (int) financePrice;
            }

            @Override
            public int getItemType() {
                // Every purchase course reports 2, whatever its courseType or subType.
                return MainCourseData.CourseMultiItem.TYPE_FULL_COURSE;
            }

            @Getter
            @Setter
            public static class TeacherBean {
                @SerializedName("avatar")
                private String avatar;
                @SerializedName("createTime")
                private String createTime;
                @SerializedName("descript")
                private String descript;
                @SerializedName("graduationSchool")
                private String graduationSchool;
                @SerializedName("id")
                private int id;
                @SerializedName("name")
                private String name;
                @SerializedName("subType")
                private int subType;
                @SerializedName("tag")
                private String tag;
                @SerializedName("type")
                private String type;
            }
        }
    }
}
