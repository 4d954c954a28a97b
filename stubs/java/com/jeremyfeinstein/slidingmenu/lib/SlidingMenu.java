/*
 * Stand-in for the SlidingMenu library's SlidingMenu, which no registry here serves: the members
 * that the app calls. The menu lies behind the content on the left; toggle slides the content
 * aside to show it, leaving the behind offset of the content in view, or slides it back. The
 * shadow is drawn at the content's edge and the menu fades in by the fade degree as it opens.
 * The menu opens from code only: it takes no swipe.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;

    private View content;
    private View menu;
    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    /** 0 with the content in place, 1 with the menu fully shown. */
    private float openFraction;
    private boolean menuShowing;
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View view) {
        if (content != null) removeView(content);
        content = view;
        addView(view);
    }

    public void setMenu(View view) {
        if (menu != null) removeView(menu);
        menu = view;
        ((LayoutParams) view.getLayoutParams()).rightMargin = behindOffset;
        view.setVisibility(INVISIBLE);
        addView(view, 0);
    }

    /** Only LEFT is offered. */
    public void setMode(int mode) {
    }

    /** The stand-in takes no swipe, whatever the mode. */
    public void setTouchModeAbove(int mode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
            menu.requestLayout();
        }
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void toggle() {
        slide(!menuShowing);
    }

    public void showContent() {
        slide(false);
    }

    private void slide(boolean open) {
        menuShowing = open;
        if (animator != null) animator.cancel();
        menu.setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(openFraction, open ? 1f : 0f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                openFraction = (Float) animation.getAnimatedValue();
                content.setTranslationX(openFraction * (getWidth() - behindOffset));
                menu.setAlpha(1f - fadeDegree * (1f - openFraction));
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!menuShowing) menu.setVisibility(INVISIBLE);
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && openFraction > 0) {
            int edge = (int) (content.getLeft() + content.getTranslationX());
            shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadow.draw(canvas);
        }
    }
}
