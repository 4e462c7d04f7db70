/*
 * Models a response whose payload, typed through BaseDataT, is a list of banner entries. Each
 * DataBean is a plain holder of strings, ints and an icon list, filled during JSON binding or by
 * setters and read through getters. No field is checked or derived, so absent keys leave strings
 * and lists null and ints 0.
 */
package com.raltavio.client.module.main;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The type argument makes BaseDataT hold a List of DataBean rather than a single object.
 */
public class CourseBannerBean extends BaseDataT<List<CourseBannerBean.DataBean>> {

    /**
     * Static nested, so it can be created without an outer CourseBannerBean. Its implicit
     * no-argument constructor leaves every field unset until setters or deserialization fill it.
     */
    public static class DataBean {

        private String btnText;
        private String classHour;
        /**
         * id and clickNum are primitive ints, so a missing value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int id;
        private String desc;
        private int clickNum;
        /**
         * desc and description are separate fields under separate keys. Nothing here copies one
         * into the other, so a caller must choose which to read.
         */
        private String description;
        private String startTime;
        private String imageUrl;
        /**
         * imageUrl and imgUrl are independent in the same way, and either may be null while the
         * other is set.
         */
        private String imgUrl;
        private String title;
        /**
         * The annotation names the same key the field name would give, so renaming the field still
         * keeps the JSON key icons.
         */
        @SerializedName("icons")
        private List<String> icons;
        private String miniprogramPath;
        private String jumpUrl;

        public String getBtnText() {
            return btnText;
        }

        public String getClassHour() {
            return classHour;
        }

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public int getClickNum() {
            return clickNum;
        }

        public String getDescription() {
            return description;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list reference, so changes made through it show in this bean. It is
         * null when no icons were supplied.
         */
        public List<String> getIcons() {
            return icons;
        }

        public String getMiniprogramPath() {
            return miniprogramPath;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setClassHour(String classHour) {
            this.classHour = classHour;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcons(List<String> icons) {
            this.icons = icons;
        }

        public void setMiniprogramPath(String miniprogramPath) {
            this.miniprogramPath = miniprogramPath;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
