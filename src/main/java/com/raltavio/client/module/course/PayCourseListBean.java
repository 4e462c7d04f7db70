/*
 * Wraps a list of CourseDetailV2Bean.DataBean as its payload, reusing the single-course shape for
 * each entry.
 */
package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

public class PayCourseListBean extends BaseDataT<List<CourseDetailV2Bean.DataBean>> {

}
