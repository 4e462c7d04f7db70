/*
 * Models a Gson-parsed response listing entries, each DataBean carrying audio, a name, ordering,
 * test counters and a nested list of VocabularysBean items with hiragana and katakana words,
 * images, sources, rome and memory text. DataBean also implements AnswerCardItem, and its
 * getItemType returns 1, the same value AnswerCardType names TYPE_QUESTION. Unlike ExamResultBean,
 * no getter here substitutes an empty object, so getData and getVocabularys return null when the
 * JSON lacks those keys.
 */
package com.raltavio.client.module.fifty;

import java.util.List;

import unnamed.AnswerCardItem;
import com.google.gson.annotations.SerializedName;

public class FiftyTonesBean {

    /**
     * Each SerializedName pins the JSON key, so a Java field can be renamed without changing which
     * key Gson reads.
     */
    @SerializedName("code")
    private int code;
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
     * Answer-card entry built by Gson from each element of the data array; its fields keep Java
     * defaults (null, 0, false) for keys the JSON leaves out.
     */
    public static class DataBean implements AnswerCardItem {
        @SerializedName("audioUrl")
        private String audioUrl;
        /**
         * correctNum and testCount are independent ints from the server; no method here derives
         * one from the other or relates them.
         */
        @SerializedName("correctNum")
        private int correctNum;
        @SerializedName("id")
        private int id;
        /**
         * Read by both isIsTest and isTest and written by both setIsTest and setTest, so either
         * pair works on the same flag.
         */
        @SerializedName("isTest")
        private boolean isTest;
        @SerializedName("name")
        private String name;
        /**
         * Stored as given; nothing in this class sorts entries by it.
         */
        @SerializedName("orderCode")
        private int orderCode;
        @SerializedName("preview")
        private String preview;
        @SerializedName("testCount")
        private int testCount;
        /**
         * Set from JSON and separate from getItemType, which ignores it and returns a constant.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("typeInfo")
        private String typeInfo;
        /**
         * Null, not empty, when the key is absent, since neither the field nor getVocabularys
         * supplies a default.
         */
        @SerializedName("vocabularys")
        private List<VocabularysBean> vocabularys;

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getCorrectNum() {
            return correctNum;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrderCode() {
            return orderCode;
        }

        public String getPreview() {
            return preview;
        }

        public int getTestCount() {
            return testCount;
        }

        public int getType() {
            return type;
        }

        public String getTypeInfo() {
            return typeInfo;
        }

        /**
         * Hands back the field itself, so changes made to the returned list show up in this entry.
         */
        public List<VocabularysBean> getVocabularys() {
            return vocabularys;
        }

        public boolean isIsTest() {
            return isTest;
        }

        public boolean isTest() {
            return isTest;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setCorrectNum(int correctNum) {
            this.correctNum = correctNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsTest(boolean isTest) {
            this.isTest = isTest;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderCode(int orderCode) {
            this.orderCode = orderCode;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setTest(boolean test) {
            isTest = test;
        }

        public void setTestCount(int testCount) {
            this.testCount = testCount;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeInfo(String typeInfo) {
            this.typeInfo = typeInfo;
        }

        public void setVocabularys(List<VocabularysBean> vocabularys) {
            this.vocabularys = vocabularys;
        }

        /**
         * Returns 1 for every entry whatever its type field holds, matching
         * AnswerCardType.TYPE_QUESTION, so it never equals TYPE_TITLE (0).
         */
        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * One item of an entry's vocabularys list, holding hiragana and katakana forms side by
         * side, each with a word, a source, a static image and a dynamic image, plus shared audio,
         * rome and memory text.
         */
        public static class VocabularysBean {
            @SerializedName("audioUrl")
            private String audioUrl;
            /**
             * Kept as a plain int; no lookup against other beans happens here.
             */
            @SerializedName("hierarchyId")
            private int hierarchyId;
            @SerializedName("hiraganaDynamicImage")
            private String hiraganaDynamicImage;
            @SerializedName("hiraganaSource")
            private String hiraganaSource;
            @SerializedName("hiraganaStaticImage")
            private String hiraganaStaticImage;
            @SerializedName("hiraganaWord")
            private String hiraganaWord;
            @SerializedName("id")
            private int id;
            /**
             * An int, not a boolean like isStudy and isTest, so its getter and setter pass the raw
             * number through.
             */
            @SerializedName("isBlank")
            private int isBlank;
            @SerializedName("isStudy")
            private boolean isStudy;
            /**
             * Reached through isIsTest, isTest, setIsTest and setTest alike, mirroring the outer
             * DataBean.
             */
            @SerializedName("isTest")
            private boolean isTest;
            @SerializedName("katakanaDynamicImage")
            private String katakanaDynamicImage;
            @SerializedName("katakanaSource")
            private String katakanaSource;
            @SerializedName("katakanaStaticImage")
            private String katakanaStaticImage;
            @SerializedName("katakanaWord")
            private String katakanaWord;
            /**
             * Item-level order value, separate from the outer entry's orderCode.
             */
            @SerializedName("orderCode")
            private int orderCode;
            @SerializedName("pronounceSkill")
            private String pronounceSkill;
            @SerializedName("rome")
            private String rome;
            @SerializedName("tablesMemory")
            private String tablesMemory;
            @SerializedName("type")
            private int type;
            /**
             * Has no SerializedName, so Gson maps it by its field name, encodedData; it is filled
             * from JSON only if the response carries that exact key, otherwise it stays null until
             * setEncodedData is called.
             */
            private String encodedData;

            public String getAudioUrl() {
                return audioUrl;
            }

            /**
             * Returns the string as stored; nothing in this class transforms it.
             */
            public String getEncodedData() {
                return encodedData;
            }

            public int getHierarchyId() {
                return hierarchyId;
            }

            public String getHiraganaDynamicImage() {
                return hiraganaDynamicImage;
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

            public int getIsBlank() {
                return isBlank;
            }

            public String getKatakanaDynamicImage() {
                return katakanaDynamicImage;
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

            public int getOrderCode() {
                return orderCode;
            }

            public String getPronounceSkill() {
                return pronounceSkill;
            }

            public String getRome() {
                return rome;
            }

            public String getTablesMemory() {
                return tablesMemory;
            }

            public int getType() {
                return type;
            }

            public boolean isIsTest() {
                return isTest;
            }

            /**
             * isStudy has a single getter and setter pair, unlike isTest, and stays false when the
             * key is missing.
             */
            public boolean isStudy() {
                return isStudy;
            }

            public boolean isTest() {
                return isTest;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public void setEncodedData(String encodedData) {
                this.encodedData = encodedData;
            }

            public void setHierarchyId(int hierarchyId) {
                this.hierarchyId = hierarchyId;
            }

            public void setHiraganaDynamicImage(String hiraganaDynamicImage) {
                this.hiraganaDynamicImage = hiraganaDynamicImage;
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

            public void setIsBlank(int isBlank) {
                this.isBlank = isBlank;
            }

            public void setIsTest(boolean isTest) {
                this.isTest = isTest;
            }

            public void setKatakanaDynamicImage(String katakanaDynamicImage) {
                this.katakanaDynamicImage = katakanaDynamicImage;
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

            public void setOrderCode(int orderCode) {
                this.orderCode = orderCode;
            }

            public void setPronounceSkill(String pronounceSkill) {
                this.pronounceSkill = pronounceSkill;
            }

            public void setRome(String rome) {
                this.rome = rome;
            }

            public void setStudy(boolean study) {
                isStudy = study;
            }

            public void setTablesMemory(String tablesMemory) {
                this.tablesMemory = tablesMemory;
            }

            /**
             * Writes the same field setIsTest writes, so whichever of the two is called last wins.
             */
            public void setTest(boolean test) {
                isTest = test;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
