/*
 * Holds the lexicon list answer: data is a list of categories, each with its lexicons, and each
 * lexicon with the user's progress in it. BaseActivity reads the lexicon in
 * AppState.LexiconState.currentLexicon through getId, getLexiconType and getUserLexiconInfo, and
 * answers 0 or null when none is set. Only bookName, bookIndex, userLexiconInfo and four of the
 * progress counts have setters, so these are the values that can change on the device after the
 * answer is read.
 */
package com.client.ytkorean.library_base.module.lexicon;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

import unnamed.AnswerCardItem;

/**
 * The lexicons, by category, with the user's progress in each.
 */
public class LexiconInfoBean extends BaseDataT<List<LexiconInfoBean.DataBean>> {

    /**
     * One category: its id, title, icon and lexicons, the same fields that a LineLexiconData row
     * carries.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String icon;
        /**
         * Has no setter and stays null unless the parsed answer holds it, so check it before
         * iterating.
         */
        private List<LexiconListBean> lexiconList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public List<LexiconListBean> getLexiconList() {
            return lexiconList;
        }

        public static class LexiconListBean implements AnswerCardItem {
            /**
             * The item type that getItemType answers for every lexicon.
             */
            public static final int TYPE_LEXICON = 1;

            private int id;
            private String name;
            private String bookName;
            private int bookIndex;
            private String icon;
            private int wordCount;
            /** 1 a plain word list; above 1 its words are grouped in units. */
            private int lexiconType;
            /**
             * Null when the answer gave no progress; BaseActivity.getLexiconInfo then passes that
             * null on.
             */
            private UserLexiconInfoBean userLexiconInfo;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBookName() {
                return bookName;
            }

            /**
             * Lets the book name and position be filled in on the device after the answer is read.
             */
            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public int getBookIndex() {
                return bookIndex;
            }

            public void setBookIndex(int bookIndex) {
                this.bookIndex = bookIndex;
            }

            public String getIcon() {
                return icon;
            }

            public int getWordCount() {
                return wordCount;
            }

            public int getLexiconType() {
                return lexiconType;
            }

            public UserLexiconInfoBean getUserLexiconInfo() {
                return userLexiconInfo;
            }

            /**
             * BaseActivity reads getUserLexiconInfo from currentLexicon on every call, so progress
             * set on that object here is what the screens show next.
             */
            public void setUserLexiconInfo(UserLexiconInfoBean userLexiconInfo) {
                this.userLexiconInfo = userLexiconInfo;
            }

            /**
             * Always TYPE_LEXICON, whatever the lexicon's own lexiconType.
             */
            @Override
            public int getItemType() {
                return TYPE_LEXICON;
            }

            /** The user's progress in a lexicon. */
            public static class UserLexiconInfoBean {
                /**
                 * learningCount, masterCount, errorCount and collectCount can be set on the
                 * device; reviewCount, reviewSum and total only come from the answer.
                 */
                private int learningCount;
                private int masterCount;
                private int errorCount;
                private int collectCount;
                private int reviewCount;
                private int reviewSum;
                /** The words of the lexicon in all. */
                private int total;

                public int getLearningCount() {
                    return learningCount;
                }

                public void setLearningCount(int learningCount) {
                    this.learningCount = learningCount;
                }

                public int getMasterCount() {
                    return masterCount;
                }

                public void setMasterCount(int masterCount) {
                    this.masterCount = masterCount;
                }

                public int getErrorCount() {
                    return errorCount;
                }

                public void setErrorCount(int errorCount) {
                    this.errorCount = errorCount;
                }

                public int getCollectCount() {
                    return collectCount;
                }

                public void setCollectCount(int collectCount) {
                    this.collectCount = collectCount;
                }

                public int getReviewCount() {
                    return reviewCount;
                }

                public int getReviewSum() {
                    return reviewSum;
                }

                public int getTotal() {
                    return total;
                }
            }
        }
    }
}
