/*
 * A floating action button that the user can drag inside its parent and that, on release, bounces
 * to the nearer side, 20 dp from that edge. Each event first stops the parent from intercepting.
 * onTouchEvent then records raw screen coordinates on down and shifts the button by the finger's
 * delta on move. It animates to a side on up. The dragged flag, set once a move covers 2 pixels,
 * decides whether the event is consumed or passed on to normal click handling.
 */
package com.raltavio.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raltavio.client.utils.DensityUtils;

public class AttachButton extends FloatingActionButton {
    /**
     * These hold the raw screen coordinates of the last accepted touch, and each move adds the
     * difference from them to the view position.
     */
    public float lastTouchX;
    public float lastTouchY;
    public int parentWidth;
    public final String tag = "AttachButton";

    public boolean dragged = false;


    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is requested on every event so that a scrolling parent keeps sending moves to the
        // button instead of taking the gesture over.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 重写onTouchEvent方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float x = ev.getRawX();
        final float y = ev.getRawY();
        // 触摸点在屏幕上的x,y坐标
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //父控件宽,高
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    int[] loc = new int[2];
                    parent.getLocationInWindow(loc);
                    int parentHeight = parent.getMeasuredHeight();
                    parentWidth = parent.getMeasuredWidth();
                    int visibleY = loc[1];
                    // A move whose raw point falls outside the bounds tested here is skipped
                    // without updating lastTouchX/Y. The next accepted move's delta is then
                    // measured from the last point inside.
                    if (x < 0 || x > parentWidth || y < (visibleY) || y > (visibleY + parentHeight)) {
                        break;
                    }
                    //越界处理,按钮不允许移动出控件
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    if (!dragged) {
                        // We're not dragged unless the finger moves at least 2 pixels
                        // from the last touch position.
                        if (Math.sqrt(dx * dx + dy * dy) < 2) {
                            dragged = false;
                        } else {
                            dragged = true;
                        }
                    }
                    float nowX = getX() + dx;
                    float nowY = getY() + dy;
                    // As a clamp example, a parent 1080 wide and a button 168 wide give maxW 912,
                    // so a nowX of 950 becomes 912.
                    float maxW = parentWidth - getWidth();
                    float maxH = parentHeight - getHeight();
                    if (nowX < 0) {
                        nowX = 0;
                    } else if (nowX > maxW) {
                        nowX = maxW;
                    }
                    if (nowY < 0) {
                        nowY = 0;
                    } else if (nowY > maxH) {
                        nowY = maxH;
                    }
                    setX(nowX);
                    setY(nowY);
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // parentWidth is read from the parent here as well, so a tap with no move
                // still has the width. The button snaps to the nearer side with a 20 dp margin.
                ViewGroup upParent = (ViewGroup) getParent();
                if (upParent != null) {
                    parentWidth = upParent.getMeasuredWidth();
                }
                int center = parentWidth / 2;
                // lastTouchX is the raw x of the last accepted touch. With a parent 1080 wide the
                // center is 540, so a release at 600 sends the button right to 1080 - width - 20
                // dp.
                if (lastTouchX <= center) {
                    animate().setInterpolator(new BounceInterpolator())
                            .setDuration(500)
                            .x(DensityUtils.dp2px(getContext(), 20))
                            .start();
                } else {
                    animate().setInterpolator(new BounceInterpolator())
                            .setDuration(500)
                            .x(parentWidth - getWidth() - DensityUtils.dp2px(getContext(), 20))
                            .start();
                }
                break;
        }

        // Once dragged, the event is consumed here so no click fires. On down, dragged is reset to
        // false, so taps still reach the base class and act as clicks.
        return dragged ? dragged : super.onTouchEvent(ev);
    }
}
