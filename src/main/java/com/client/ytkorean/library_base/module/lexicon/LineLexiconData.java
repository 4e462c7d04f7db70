package com.client.ytkorean.library_base.module.lexicon;

import java.util.List;

/**
 * One row of a lexicon list: either a category title (id, title, icon) or up to three word books
 * of that category (lexiconList).
 */
public class LineLexiconData {
    private int id;
    private String title;
    private String icon;
    private List<LexiconInfoBean.DataBean.LexiconListBean> lexiconList;

    public LineLexiconData() {
    }

    /** A category title row. */
    public LineLexiconData(int id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public List<LexiconInfoBean.DataBean.LexiconListBean> getLexiconList() {
        return lexiconList;
    }

    public void setLexiconList(List<LexiconInfoBean.DataBean.LexiconListBean> lexiconList) {
        this.lexiconList = lexiconList;
    }
}
