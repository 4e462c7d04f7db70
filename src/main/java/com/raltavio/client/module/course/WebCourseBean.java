package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import unnamed.JsonKey;
import unnamed.AnswerCardItem;

public class WebCourseBean extends BaseDataT<WebCourseBean.DataBean> {

    @Getter
    @Setter
    public static class DataBean {
        @JsonKey("purchaseCourseList")
        private List<PurchaseCourseListBean> purchaseCourseList;
        @JsonKey("title")
        private String title;

        @Getter
        @Setter
        public static class PurchaseCourseListBean implements AnswerCardItem {
            @JsonKey("classifyTitle")
            private String classifyTitle;
            @JsonKey("coachTeacherId")
            private String coachTeacherId;
            @JsonKey("costPrice")
            private int costPrice;
            @JsonKey("courseId")
            private int courseId;
            @JsonKey("courseName")
            private String courseName;
            @JsonKey("courseType")
            private int courseType;
            @JsonKey("coverImage")
            private String coverImage;
            @JsonKey("describe")
            private String describe;
            @JsonKey("financePrice")
            private double financePrice;
            @JsonKey("forPeople")
            private String forPeople;
            @JsonKey("h5Link")
            private String h5Link;
            @JsonKey("isExperienceClass")
            private int isExperienceClass;
            @JsonKey("mainTeacherId")
            private String mainTeacherId;
            @JsonKey("oneToOne")
            private String oneToOne;
            /**
             * The price is a double, and priceString is a separate text field. Nothing here keeps
             * the two in step.
             */
            @JsonKey("price")
            private double price;
            @JsonKey("priceString")
            private String priceString;
            @JsonKey("sort")
            private int sort;
            @JsonKey("subType")
            private int subType;
            @JsonKey("teacher")
            private TeacherBean teacher;

            /**
             * Truncates toward zero: 99.9 gives 99 and -1.5 gives -1. Because a method with this
             * name exists, Lombok skips its own getter, while the generated setter still takes a
             * double.
             */
            public int getFinancePrice() {
                return (int) financePrice;
            }

            @Override
            public int getItemType() {
                return MainCourseData.CourseMultiItem.TYPE_FULL_COURSE;
            }

            @Getter
            @Setter
            public static class TeacherBean {
                @JsonKey("avatar")
                private String avatar;
                @JsonKey("createTime")
                private String createTime;
                @JsonKey("descript")
                private String descript;
                @JsonKey("graduationSchool")
                private String graduationSchool;
                @JsonKey("id")
                private int id;
                @JsonKey("name")
                private String name;
                @JsonKey("subType")
                private int subType;
                @JsonKey("tag")
                private String tag;
                /**
                 * Unlike subType, type is text here, so don't compare it with the int type codes
                 * of the other beans.
                 */
                @JsonKey("type")
                private String type;
            }
        }
    }
}
