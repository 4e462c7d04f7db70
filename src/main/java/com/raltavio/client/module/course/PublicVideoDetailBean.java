/*
 * Wraps one CourseListInfoBean.DataBean, the same lesson shape used for list entries, as its
 * payload.
 */
package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

public class PublicVideoDetailBean extends BaseDataT<CourseListInfoBean.DataBean> {

}
