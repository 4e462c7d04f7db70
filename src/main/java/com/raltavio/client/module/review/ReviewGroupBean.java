package com.raltavio.client.module.review;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The units of a lexicon that can be reviewed.
 */
public class ReviewGroupBean extends BaseDataT<List<ReviewGroupBean.DataBean>> {

    public static class DataBean {
        private int id;
        private int unitId;
        private String name;
        /** 0 while the unit has not been studied yet (locked for review). */
        private int status;

        public int getId() {
            return id;
        }

        public int getUnitId() {
            return unitId;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
