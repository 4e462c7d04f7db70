/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (that version is not served
 * here): a list item that says which kind of row it is.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
