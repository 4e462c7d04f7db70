/*
 * Carries a list of groups, each pairing an int type with a list of CourseListInfoBean.DataBean
 * lessons; Lombok generates getType, getVideoViewList and the matching setters.
 */
package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import com.google.gson.annotations.SerializedName;

public class VideoListInfoBean extends BaseDataT<List<VideoListInfoBean.DataBean>> {

    @Getter
    @Setter
    public static class DataBean {

        @SerializedName("type")
        private int type;
        @SerializedName("videoViewList")
        private List<CourseListInfoBean.DataBean> videoViewList;
    }
}
