package com.raltavio.client.module.exam;

import com.raltavio.client.module.BaseDataT;

/**
 * The answer to an exam upload (the paper id) or to a collect toggle (1 collected, 0 not).
 */
public class UploadExamBackBean extends BaseDataT<Integer> {
}
