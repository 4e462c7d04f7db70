package com.raltavio.client.module.exam;

import com.raltavio.client.module.BaseDataT;

/**
 * One page of practice questions: a single category.
 */
public class ExamQuestionSingleListBean extends BaseDataT<ExamQuestionListBean.DataBean> {
}
