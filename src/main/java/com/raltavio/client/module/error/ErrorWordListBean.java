package com.raltavio.client.module.error;

import com.raltavio.client.module.BaseDataT;
import com.raltavio.client.module.word.DetailWordBean;

import java.util.List;

/**
 * A page of the words the user got wrong.
 */
public class ErrorWordListBean extends BaseDataT<List<DetailWordBean.DataBean>> {
}
