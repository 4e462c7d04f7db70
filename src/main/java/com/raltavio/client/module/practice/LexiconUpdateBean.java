package com.raltavio.client.module.practice;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.BaseDataT;

/**
 * The answer to a change in a lexicon (a word collected, practised or mastered): the user's
 * progress in that lexicon afterwards.
 */
public class LexiconUpdateBean
        extends BaseDataT<LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean> {
}
