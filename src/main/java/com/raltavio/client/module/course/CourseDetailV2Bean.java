/*
 * Holds the reply for one course: the BaseDataT type argument makes DataBean the payload, and
 * DataBean carries the course's labels, images, price, purchase flags and a list of VideoListBean
 * lessons. Both nested classes are mutable holders whose getters and setters each read or write
 * one field with no checks, so any value set, null included, comes back unchanged. Several
 * accessors are named differently from the field they touch. Each VideoListBean also reports a
 * fixed list item type, so it can sit in the same multi-type lists as the other course item beans.
 */
package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

import unnamed.AnswerCardItem;

/**
 * Declares no members of its own; only the generic argument ties this class to DataBean.
 */
public class CourseDetailV2Bean extends BaseDataT<CourseDetailV2Bean.DataBean> {

    /**
     * No constructor is declared, so every field starts at null or 0 until written, and a count or
     * flag of 0 cannot be told apart from one that was never supplied.
     */
    public static class DataBean {

        private String activityLabelImg;
        private int buyerCount;
        private int categoryParentId;
        private String courseLabelImg;
        /**
         * Exposed as getCover/setCover rather than getNewCover, so anything that reflects on
         * fields sees the name newCover while callers use the cover accessors.
         */
        private String newCover;
        /**
         * Both time fields are plain Strings stored as supplied, so sorting or comparing them by
         * time needs parsing first.
         */
        private String createTime;
        /**
         * Exposed as getDescription/setDescription, not under its own name.
         */
        private String viceTitle;
        private String detailHeadImg;
        /**
         * Exposed as getDetailImg2/setDetailImg2; there is no accessor named getDetailImg.
         */
        private String detailImg;
        /**
         * effectiveFlag, hasBuy and showBuyer are ints, not booleans, so any number is kept as
         * given and callers must decide how values other than 0 and 1 are read.
         */
        private int effectiveFlag;
        private int hasBuy;
        private int id;
        /**
         * Just an int; nothing here checks that it matches the id of any entry in videos.
         */
        private int lastPlayVideoId;
        /**
         * Kept separately from videos, so nothing keeps it equal to videos.size().
         */
        private int lessonCount;
        private int orderIndex;
        /**
         * Exposed as getPlayType/setPlayType; it is separate from the playType field of
         * VideoListBean.
         */
        private int viewType;
        /**
         * Held as a String, so its formatting is kept as supplied and arithmetic needs parsing
         * first.
         */
        private String price;
        private int showBuyer;
        private String title;
        private String toBuyUrl;
        private int type;
        private String updateTime;
        private int zoomId;
        /**
         * Exposed as getVideoList/setVideoList; the list is stored and returned by reference, so a
         * caller's edits to the returned list change this bean, and it is null until set.
         */
        private List<VideoListBean> videos;

        public String getActivityLabelImg() {
            return activityLabelImg;
        }

        public int getBuyerCount() {
            return buyerCount;
        }

        public int getCategoryParentId() {
            return categoryParentId;
        }

        public String getCourseLabelImg() {
            return courseLabelImg;
        }

        public String getCover() {
            return newCover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return viceTitle;
        }

        public String getDetailHeadImg() {
            return detailHeadImg;
        }

        public String getDetailImg2() {
            return detailImg;
        }

        public int getEffectiveFlag() {
            return effectiveFlag;
        }

        public int getHasBuy() {
            return hasBuy;
        }

        public int getId() {
            return id;
        }

        public int getLastPlayVideoId() {
            return lastPlayVideoId;
        }

        public int getLessonCount() {
            return lessonCount;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public int getPlayType() {
            return viewType;
        }

        public String getPrice() {
            return price;
        }

        public int getShowBuyer() {
            return showBuyer;
        }

        public String getTitle() {
            return title;
        }

        public String getToBuyUrl() {
            return toBuyUrl;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public List<VideoListBean> getVideoList() {
            return videos;
        }

        public int getZoomId() {
            return zoomId;
        }

        public void setActivityLabelImg(String activityLabelImg) {
            this.activityLabelImg = activityLabelImg;
        }

        public void setBuyerCount(int buyerCount) {
            this.buyerCount = buyerCount;
        }

        public void setCategoryParentId(int categoryParentId) {
            this.categoryParentId = categoryParentId;
        }

        public void setCourseLabelImg(String courseLabelImg) {
            this.courseLabelImg = courseLabelImg;
        }

        public void setCover(String newCover) {
            this.newCover = newCover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String viceTitle) {
            this.viceTitle = viceTitle;
        }

        public void setDetailHeadImg(String detailHeadImg) {
            this.detailHeadImg = detailHeadImg;
        }

        public void setDetailImg2(String detailImg) {
            this.detailImg = detailImg;
        }

        public void setEffectiveFlag(int effectiveFlag) {
            this.effectiveFlag = effectiveFlag;
        }

        public void setHasBuy(int hasBuy) {
            this.hasBuy = hasBuy;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastPlayVideoId(int lastPlayVideoId) {
            this.lastPlayVideoId = lastPlayVideoId;
        }

        public void setLessonCount(int lessonCount) {
            this.lessonCount = lessonCount;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public void setPlayType(int viewType) {
            this.viewType = viewType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setShowBuyer(int showBuyer) {
            this.showBuyer = showBuyer;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToBuyUrl(String toBuyUrl) {
            this.toBuyUrl = toBuyUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVideoList(List<VideoListBean> videos) {
            this.videos = videos;
        }

        public void setZoomId(int zoomId) {
            this.zoomId = zoomId;
        }

        /**
         * One lesson inside DataBean.videos; implementing AnswerCardItem lets it share a list with
         * TitleBeanClass, PayBeanClass and the other item beans, told apart by getItemType.
         */
        public static class VideoListBean implements AnswerCardItem {

            /**
             * duration and progress are plain ints with no bounds, so nothing here keeps progress
             * within duration or either value non-negative.
             */
            private int duration;
            private int eid;
            /**
             * Like the outer flags, finishFlag, isPreview and lastStudyFlag are ints not limited
             * to 0 and 1.
             */
            private int finishFlag;
            /**
             * Exposed as getFtitle/setFtitle, whereas the outer DataBean exposes its viceTitle as
             * getDescription.
             */
            private String viceTitle;
            /**
             * height and width are separate ints with no aspect check; either is 0 when never set,
             * so computing a ratio such as 0 / 720 or 1280 / 0 needs a guard.
             */
            private int height;
            private int hot;
            private int id;
            private String imageUrl;
            private int isPreview;
            private int lastStudyFlag;
            /**
             * Exposed as getNewCover/setNewCover, the reverse of the outer DataBean, where the
             * field newCover is exposed as getCover.
             */
            private String cover;
            private int playTimes;
            /**
             * Stored only; getItemType does not read it.
             */
            private int playType;
            private int progress;
            private String shareUrl;
            private int termId;
            private String termName;
            private String title;
            /**
             * Exposed as getVideoUrl/setVideoUrl.
             */
            private String url;
            private int width;
            private int wpId;

            public int getDuration() {
                return duration;
            }

            public int getEid() {
                return eid;
            }

            public int getFinishFlag() {
                return finishFlag;
            }

            public String getFtitle() {
                return viceTitle;
            }

            public int getHeight() {
                return height;
            }

            public int getHot() {
                return hot;
            }

            /**
             * This lesson id is separate from the id of the enclosing DataBean.
             */
            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getIsPreview() {
                return isPreview;
            }

            @Override
            public int getItemType() {
                // Returns the constant 6 for every lesson, whatever its playType or isPreview
                // values, so changing TYPE_DETAIL_COURSE changes the type of all lessons at once.
                return MainCourseData.CourseMultiItem.TYPE_DETAIL_COURSE;
            }

            public int getLastStudyFlag() {
                return lastStudyFlag;
            }

            public String getNewCover() {
                return cover;
            }

            public int getPlayTimes() {
                return playTimes;
            }

            public int getPlayType() {
                return playType;
            }

            public int getProgress() {
                return progress;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public int getTermId() {
                return termId;
            }

            public String getTermName() {
                return termName;
            }

            public String getTitle() {
                return title;
            }

            public String getVideoUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getWpId() {
                return wpId;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setEid(int eid) {
                this.eid = eid;
            }

            public void setFinishFlag(int finishFlag) {
                this.finishFlag = finishFlag;
            }

            public void setFtitle(String viceTitle) {
                this.viceTitle = viceTitle;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setIsPreview(int isPreview) {
                this.isPreview = isPreview;
            }

            public void setLastStudyFlag(int lastStudyFlag) {
                this.lastStudyFlag = lastStudyFlag;
            }

            public void setNewCover(String cover) {
                this.cover = cover;
            }

            public void setPlayTimes(int playTimes) {
                this.playTimes = playTimes;
            }

            public void setPlayType(int playType) {
                this.playType = playType;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public void setTermId(int termId) {
                this.termId = termId;
            }

            public void setTermName(String termName) {
                this.termName = termName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVideoUrl(String url) {
                this.url = url;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setWpId(int wpId) {
                this.wpId = wpId;
            }
        }
    }

}
