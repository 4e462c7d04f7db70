package com.raltavio.client.module.exam;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The exams the user has already taken.
 */
public class ExamWorkedList extends BaseDataT<List<ExamListBean.DataBean>> {
}
