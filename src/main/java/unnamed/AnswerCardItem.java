package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a list whose rows are of several kinds; getItemType tells which.
 */
public interface AnswerCardItem extends MultiItemEntity {
}
