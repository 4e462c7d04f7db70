/*
 * Gives each RecyclerView item equal padding on all sides, or separate values per side, and then
 * overrides the outer edges of the list or grid with optional margins. The constructor picks the
 * base spacing. The setters set the span count and edge margins before the decoration is attached,
 * and getItemOffsets applies both on every layout pass.
 */
package com.client.ytkorean.library_base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleSpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * When non-zero, this overrides the four per-side values passed to the other constructor.
     */
    private int space;
    /**
     * Above 1, positions are treated as a grid filled row by row; otherwise, as a single line.
     */
    private int spanCount = 1;
    private int firstLeft;
    private int lastRight;
    private int topMargin;
    private int bottomMargin;
    private int top;
    private int bottom;
    private int left;
    private int right;

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getFirstLeft() {
        return firstLeft;
    }

    public int getLastRight() {
        return lastRight;
    }

    public int getTopMargin() {
        return topMargin;
    }

    /**
     * @param space 间距（单位 px）
     */
    public SimpleSpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * 设置底部边距
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * 设置第一列左边边距
     */
    public void setFirstLeft(int firstLeft) {
        this.firstLeft = firstLeft;
    }


    /**
     * 设置最后一列右边边距
     */
    public void setLastRight(int lastRight) {
        this.lastRight = lastRight;
    }

    /**
     * 设置列数
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * 设置顶部边距
     */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public SimpleSpacesItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;

    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView paramRecyclerView, RecyclerView.State paramState) {

        // The edge margins below replace a side only when they are non-zero, so zero means unset
        // and cannot force a flush edge.
        if (space != 0) {

            rect.top = space;
            rect.bottom = space;
            rect.left = space;
            rect.right = space;

        } else {
            rect.top = top;
            rect.bottom = bottom;
            rect.left = left;
            rect.right = right;
        }

        if (spanCount > 1) {// 网格布局
            if (paramRecyclerView.getChildAdapterPosition(view) <= spanCount - 1) {// 第一行
                if (topMargin != 0) {
                    rect.top = topMargin;
                }
            }
            if (paramRecyclerView.getChildAdapterPosition(view) % spanCount == 0) {// 第一列
                if (firstLeft != 0) {
                    rect.left = firstLeft;
                }

            }
            // This is the index of the first item in the last row. With 10 items and 3 columns, 9
            // / 3 * 3 = 9, so only position 9 qualifies. With 9 items, 8 / 3 * 3 = 6, so positions
            // 6 to 8 qualify.
            if (paramRecyclerView.getChildAdapterPosition(view) >= (paramRecyclerView.getAdapter().getItemCount() - 1) / spanCount * spanCount) {// 最后一行
                if (bottomMargin != 0) {
                    rect.bottom = bottomMargin;
                }
            }
            if (paramRecyclerView.getChildAdapterPosition(view) % spanCount == spanCount - 1) {// 最后一列
                if (lastRight != 0) {
                    rect.right = lastRight;
                }
            }


        } else {// 水平或垂直布局
            // The first item takes both the top and left margins, and the last takes bottom and
            // right, so the same setters serve vertical and horizontal lists. A single item gets
            // all four.
            if (paramRecyclerView.getChildAdapterPosition(view) == 0) {// 第一列
                if (topMargin != 0) {
                    rect.top = topMargin;
                }
                if (firstLeft != 0) {
                    rect.left = firstLeft;
                }

            }
            if (paramRecyclerView.getChildAdapterPosition(view) == paramRecyclerView.getAdapter().getItemCount() - 1) {// 最后列
                if (bottomMargin != 0) {
                    rect.bottom = bottomMargin;
                }
                if (lastRight != 0) {
                    rect.right = lastRight;
                }
            }
        }
    }
}
