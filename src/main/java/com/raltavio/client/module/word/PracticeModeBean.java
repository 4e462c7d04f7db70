package com.raltavio.client.module.word;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The practice modes the user can pick for a round.
 */
public class PracticeModeBean extends BaseDataT<List<PracticeModeBean.DataBean>> {

    /** One practice mode. */
    public static class DataBean {
        private int id;
        private String name;
        /** 1 or 2: the mode may be picked; any other value: it may not. */
        private int status;
        /** 1 when picked, 0 when not. */
        private int isSelect;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
