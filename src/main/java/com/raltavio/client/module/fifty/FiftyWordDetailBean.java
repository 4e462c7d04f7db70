/*
 * Models a Gson-parsed response whose data is a list of detail entries. Each entry carries a
 * hiragana set and a katakana set, each with a word, a source, static and dynamic images and an
 * interesting image and text, plus audio, a video with its cover image, rome, pronounceSkill,
 * tablesMemory and study and test flags. Both the wrapper and DataBean implement Serializable, so
 * a whole response or a single entry can be written by Java serialization. Compared with
 * FiftyTonesBean.VocabularysBean, it adds the interesting and video fields and has no encodedData
 * field.
 */
package com.raltavio.client.module.fifty;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping fields changes it, and instances serialized before the change then fail to read
 * back.
 */
public class FiftyWordDetailBean implements Serializable {

    @SerializedName("code")
    private int code;
    /**
     * Null when the JSON has no data key, since no getter here creates a default list.
     */
    @SerializedName("data")
    private List<DataBean> data;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Must stay Serializable together with the wrapper, because serializing the wrapper also
     * writes every element of data, and a non-serializable element would make that write throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        @SerializedName("audioUrl")
        private String audioUrl;
        /**
         * hierarchyId and orderCode are plain ints passed through from JSON; nothing here
         * validates them or orders by them.
         */
        @SerializedName("hierarchyId")
        private int hierarchyId;
        @SerializedName("hiraganaDynamicImage")
        private String hiraganaDynamicImage;
        /**
         * The hiragana side gets its own interesting image and text, mirrored by the katakana
         * fields further down.
         */
        @SerializedName("hiraganaInterestingImageUrl")
        private String hiraganaInterestingImageUrl;
        @SerializedName("hiraganaInterestingText")
        private String hiraganaInterestingText;
        @SerializedName("hiraganaSource")
        private String hiraganaSource;
        @SerializedName("hiraganaStaticImage")
        private String hiraganaStaticImage;
        @SerializedName("hiraganaWord")
        private String hiraganaWord;
        @SerializedName("id")
        private int id;
        @SerializedName("orderCode")
        private int orderCode;
        /**
         * A single string shared by both scripts rather than one per script.
         */
        @SerializedName("tablesMemory")
        private String tablesMemory;
        /**
         * Copied as is; this class has no constants for its values and does not implement
         * AnswerCardItem, so it has no getItemType.
         */
        @SerializedName("type")
        private int type;
        /**
         * Video and cover image URLs are single fields shared by both scripts, unlike the
         * per-script images.
         */
        @SerializedName("videoCoverImageUrl")
        private String videoCoverImageUrl;
        @SerializedName("videoUrl")
        private String videoUrl;
        @SerializedName("katakanaDynamicImage")
        private String katakanaDynamicImage;
        @SerializedName("katakanaInterestingImageUrl")
        private String katakanaInterestingImageUrl;
        @SerializedName("katakanaInterestingText")
        private String katakanaInterestingText;
        @SerializedName("katakanaSource")
        private String katakanaSource;
        @SerializedName("katakanaStaticImage")
        private String katakanaStaticImage;
        @SerializedName("katakanaWord")
        private String katakanaWord;
        /**
         * An int while isStudy and isTest are booleans; the getter returns the number unchanged.
         */
        @SerializedName("isBlank")
        private int isBlank;
        @SerializedName("isStudy")
        private boolean isStudy;
        /**
         * Only isTest and setTest read and write this flag here, with no isIsTest variant as in
         * the FiftyTonesBean beans.
         */
        @SerializedName("isTest")
        private boolean isTest;
        @SerializedName("pronounceSkill")
        private String pronounceSkill;
        @SerializedName("rome")
        private String rome;

        /**
         * Getters return the stored value directly with no null substitution, so strings absent
         * from the JSON come back as null.
         */
        public String getAudioUrl() {
            return audioUrl;
        }

        public int getHierarchyId() {
            return hierarchyId;
        }

        public String getHiraganaDynamicImage() {
            return hiraganaDynamicImage;
        }

        public String getHiraganaInterestingImageUrl() {
            return hiraganaInterestingImageUrl;
        }

        public String getHiraganaInterestingText() {
            return hiraganaInterestingText;
        }

        public String getHiraganaSource() {
            return hiraganaSource;
        }

        public String getHiraganaStaticImage() {
            return hiraganaStaticImage;
        }

        public String getHiraganaWord() {
            return hiraganaWord;
        }

        public int getId() {
            return id;
        }

        public int getOrderCode() {
            return orderCode;
        }

        public String getTablesMemory() {
            return tablesMemory;
        }

        public int getType() {
            return type;
        }

        public String getVideoCoverImageUrl() {
            return videoCoverImageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getKatakanaDynamicImage() {
            return katakanaDynamicImage;
        }

        public String getKatakanaInterestingImageUrl() {
            return katakanaInterestingImageUrl;
        }

        public String getKatakanaInterestingText() {
            return katakanaInterestingText;
        }

        public String getKatakanaSource() {
            return katakanaSource;
        }

        public String getKatakanaStaticImage() {
            return katakanaStaticImage;
        }

        public String getKatakanaWord() {
            return katakanaWord;
        }

        public int getIsBlank() {
            return isBlank;
        }

        /**
         * Boolean getters drop the is prefix of the field name, so isStudy() reads isStudy and
         * setStudy writes it.
         */
        public boolean isStudy() {
            return isStudy;
        }

        public boolean isTest() {
            return isTest;
        }


        public String getPronounceSkill() {
            return pronounceSkill;
        }

        public String getRome() {
            return rome;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setHierarchyId(int hierarchyId) {
            this.hierarchyId = hierarchyId;
        }

        public void setHiraganaDynamicImage(String hiraganaDynamicImage) {
            this.hiraganaDynamicImage = hiraganaDynamicImage;
        }

        public void setHiraganaInterestingImageUrl(String hiraganaInterestingImageUrl) {
            this.hiraganaInterestingImageUrl = hiraganaInterestingImageUrl;
        }

        public void setHiraganaInterestingText(String hiraganaInterestingText) {
            this.hiraganaInterestingText = hiraganaInterestingText;
        }

        public void setHiraganaSource(String hiraganaSource) {
            this.hiraganaSource = hiraganaSource;
        }

        public void setHiraganaStaticImage(String hiraganaStaticImage) {
            this.hiraganaStaticImage = hiraganaStaticImage;
        }

        public void setHiraganaWord(String hiraganaWord) {
            this.hiraganaWord = hiraganaWord;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderCode(int orderCode) {
            this.orderCode = orderCode;
        }

        public void setTablesMemory(String tablesMemory) {
            this.tablesMemory = tablesMemory;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVideoCoverImageUrl(String videoCoverImageUrl) {
            this.videoCoverImageUrl = videoCoverImageUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setKatakanaDynamicImage(String katakanaDynamicImage) {
            this.katakanaDynamicImage = katakanaDynamicImage;
        }

        public void setKatakanaInterestingImageUrl(String katakanaInterestingImageUrl) {
            this.katakanaInterestingImageUrl = katakanaInterestingImageUrl;
        }

        public void setKatakanaInterestingText(String katakanaInterestingText) {
            this.katakanaInterestingText = katakanaInterestingText;
        }

        public void setKatakanaSource(String katakanaSource) {
            this.katakanaSource = katakanaSource;
        }

        public void setKatakanaStaticImage(String katakanaStaticImage) {
            this.katakanaStaticImage = katakanaStaticImage;
        }

        public void setKatakanaWord(String katakanaWord) {
            this.katakanaWord = katakanaWord;
        }

        public void setIsBlank(int isBlank) {
            this.isBlank = isBlank;
        }

        /**
         * Assigns without this. because the parameter name study differs from the field name
         * isStudy.
         */
        public void setStudy(boolean study) {
            isStudy = study;
        }

        public void setTest(boolean test) {
            isTest = test;
        }

        public void setPronounceSkill(String pronounceSkill) {
            this.pronounceSkill = pronounceSkill;
        }

        public void setRome(String rome) {
            this.rome = rome;
        }
    }
}
