/*
 * Specializes BaseDataT with a list of carousel entries from HomeBannerBean and adds no members.
 */
package com.raltavio.client.module.vocabulary;

import com.raltavio.client.module.BaseDataT;
import com.raltavio.client.module.main.HomeBannerBean;

import java.util.List;

public class VocabularyBannerBean extends BaseDataT<List<HomeBannerBean.DataBean.CarouselFigureListBean>> {
}
