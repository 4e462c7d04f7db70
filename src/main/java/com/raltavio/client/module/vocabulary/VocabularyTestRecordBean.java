/*
 * Holds a list of test records, each a creation time and a score, that sort by creation time.
 */
package com.raltavio.client.module.vocabulary;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

public class VocabularyTestRecordBean extends BaseDataT<List<VocabularyTestRecordBean.DataBean>> {


    public static class DataBean implements Comparable<DataBean> {
        private long createTime;
        private long scores;

        public long getCreateTime() {
            return createTime;
        }

        public long getScores() {
            return scores;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setScores(long scores) {
            this.scores = scores;
        }

        /**
         * Long.compare orders by createTime ascending and ignores scores. For example, createTime
         * 100 against 200 gives -1, so sorting puts the earlier record first; equal times give 0.
         */
        @Override
        public int compareTo(DataBean o) {
            return Long.compare(createTime, o.getCreateTime());
        }
    }
}
