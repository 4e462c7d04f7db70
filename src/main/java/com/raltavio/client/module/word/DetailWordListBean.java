/*
 * Holds one word group's response: the group id and the group's words as full word beans, which
 * compare equal by word id alone.
 */
package com.raltavio.client.module.word;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The words of a word group, in full.
 */
public class DetailWordListBean extends BaseDataT<DetailWordListBean.DataBean> {

    public static class DataBean {
        private int groupId;
        private List<DetailWordBean.DataBean> words;

        public int getGroupId() {
            return groupId;
        }

        public List<DetailWordBean.DataBean> getWords() {
            return words;
        }
    }
}
