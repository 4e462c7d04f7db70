/*
 * Arranges child views left to right and wraps to a new row whenever the next child would pass the
 * available width. onMeasure measures the children, groups the visible ones into Line rows kept in
 * the shared lines list, and sets the view's own size from those rows. onLayout then walks the
 * same list, so it relies on a measure pass having run first. Each Line tracks its used width and
 * tallest child and centres its children vertically. In any width mode other than AT_MOST, the
 * view takes the spec width and caps the row count at maxLines, where -1 means no cap.
 */
package com.raltavio.client.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavio.client.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class FlowLayout extends ViewGroup {

    public List<TextView> textViews = new ArrayList<>();
    /**
     * Rebuilt on every measure pass and read by onLayout to place the children.
     */
    public List<Line> lines = new ArrayList<>();

    /**
     * Truncated to int and passed to each Line as the gap between neighbouring children.
     */
    public float horizontalSpacing = 10;
    public float verticalSpacing = 10;

    public Context context;

    public interface OnTextClickListener{

    }
    public FlowLayout(Context context) {
        this(context,null);
    }

    public FlowLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        // Attributes are read by index from the FlowLayout styleable, with the second argument as
        // the default; recycle below returns the TypedArray once all reads are done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        textSize = ta.getDimension(8,12);
        textColor = ta.getColor(7, ContextCompat.getColor(context, R.color.flow_text_color));
        textBackground = ta.getResourceId(6,R.color.surface_white);

        childSpacing = ta.getDimension(4, 10);
        childVerticalSpacing = ta.getDimension(5, 10);

        // 总的 行 与 行 之间的 垂直间隔
        verticalSpacing = ta.getDimension(9, 10);
        // 总的 左右间隔
        horizontalSpacing = ta.getDimension(0, 10);
        // Only the non-AT_MOST branch of onMeasure consults this limit; -1 disables it.
        maxLines = ta.getInteger(3, -1);

        ta.recycle();
    }

    public List<TextView> getTextViewList(){
        return textViews;
    }

    public int textColor;
    public float textSize;
    public int textBackground;

    public float childSpacing;
    public float childVerticalSpacing;

    public int maxLines;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each line receives this x as a parameter and advances its own copy, so every row starts
        // again at the left padding.
        int currX = getPaddingLeft();
        int currY = getPaddingTop();

        for(int i=0;i<lines.size();i++){
            Line line = lines.get(i);
            line.layoutViews(currX,currY);
            // For rows 40 and 30 high with verticalSpacing 10 and top padding 0, the second row
            // starts at y = 50.
            currY += line.lineHeight + verticalSpacing;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so that canFit and addView can rely on getMeasuredWidth and
        // getMeasuredHeight.
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = 0;
        int sizeHeight = 0;
        // With an AT_MOST width children wrap into lines no wider than the allowed width: the
        // width is the widest line and the height the sum of line heights plus verticalSpacing
        // between lines, both with padding.
        if(widthMode == MeasureSpec.AT_MOST){
            // Clearing stops rows from an earlier measure pass from piling up.
            lines.clear();
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            Line line = null;
            int count = getChildCount();
            for(int i=0;i<count;i++){
                View child = getChildAt(i);
                if(child.getVisibility() == GONE)
                    continue;
                // An empty line always accepts its first child, so a child wider than maxWidth
                // still gets a row of its own.
                if(line == null || !line.canFit(child)){
                    line = new Line(maxWidth,(int)horizontalSpacing);
                    lines.add(line);
                }
                line.addView(child);
            }
            float maxLineWidth = 0.0F;
            float totalHeight = 0.0F;
            for(int i=0;i<lines.size();i++){
                maxLineWidth = Math.max(maxLineWidth, lines.get(i).usedWidth);
                totalHeight += lines.get(i).lineHeight + (i != 0 ? verticalSpacing : 0);
            }
            sizeWidth = (int) (maxLineWidth + getPaddingLeft() + getPaddingRight() + 0.5F);
            sizeHeight = (int) (totalHeight + getPaddingTop() + getPaddingBottom() + 0.5F);
        }else{
            lines.clear();
            // Here the width comes straight from the spec, whatever the content needs.
            sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
            int usedWidth = sizeWidth - getPaddingLeft() - getPaddingRight();

            Line line = null;

            int count = getChildCount();
            for(int i= 0;i<count;i++){
                View child = getChildAt(i);
                if(child.getVisibility() == GONE)
                    continue;

                if(line == null){
                    line = new Line(usedWidth, (int) horizontalSpacing);
                    lines.add(line);
                    line.addView(child);
                }else{
                    if(line.canFit(child))
                        line.addView(child);
                    else{
                        // 如果现在已经添加的行数
                        if(lines.size() < maxLines || maxLines == -1){
                            line = new Line(usedWidth,(int) horizontalSpacing);
                            lines.add(line);
                            line.addView(child);
                        }
                    }
                }

            }

            // Three rows 40 high with spacing 10 give 40 + 10 + 40 + 10 + 40 = 140 before padding.
            float usedHeight = 0.0F;
            for(int i=0;i<lines.size();i++){
                Line tmpLine = lines.get(i);
                usedHeight += tmpLine.lineHeight;
                if(i != 0)
                    usedHeight += verticalSpacing;
            }

            sizeHeight = (int) (usedHeight + getPaddingTop() + getPaddingBottom() + 0.5F); // 四舍五入

        }

        setMeasuredDimension(sizeWidth,sizeHeight);
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener){

    }

    /**
     * One row of children, filled in order until the next child would exceed maxWidth.
     */
    public class Line{
        public float maxWidth;
        public float spacing;
        public float usedWidth;
        public float lineHeight;

        public List<View> views = new ArrayList<>();

        public Line(int maxWidth, int spacing) {
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }

        /**
         * The first child's width is clamped to maxWidth; each later child adds its width plus
         * spacing, and lineHeight keeps the tallest child. With maxWidth 300 and spacing 10,
         * children 120 and 80 wide give usedWidth 210.
         */
        public void addView(View view){
            int count = views.size();
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            if(count == 0){
                usedWidth = childWidth > maxWidth?maxWidth:childWidth;
                lineHeight = childHeight;
            }else{
                usedWidth += childWidth + spacing;
                lineHeight = lineHeight < childHeight?childHeight:lineHeight;
            }

            views.add(view);
        }

        /**
         * With usedWidth 210, spacing 10 and maxWidth 300, a child 90 wide fails the check (310 >
         * 300), while one 80 wide fits exactly (300).
         */
        public final boolean canFit(View view){
            if(views.size() == 0){
                return true;
            }
            int childWidth = view.getMeasuredWidth();

           return !(usedWidth + spacing + childWidth > maxWidth);
        }

        public void layoutViews(int currX,int currY){
            int count = views.size();
            for(int i=0;i<count;i++){
                View v = views.get(i);
                int vMeasuredWidth = v.getMeasuredWidth();
                int vMeasuredHeight = v.getMeasuredHeight();
                // Centres each child in the row: with lineHeight 40 and a child 30 high, top is
                // currY + 5.
                int top = (int) (currY + (lineHeight - vMeasuredHeight) / 2 + 0.5F);
                v.layout(currX,top,currX+ vMeasuredWidth,top+vMeasuredHeight);
                // spacing is a float, and the compound assignment narrows the sum back to int.
                currX += vMeasuredWidth + spacing;
            }
        }

    }
}
