/*
 * Moves a header view and its CoordinatorLayout parent in response to vertical nested scrolls from
 * a RecyclerView with a LinearLayoutManager. Upward drags slide the child up out of view, downward
 * drags at the list top slide it back and report the covered fraction to PushScrollDispatcher, and
 * further downward drags with the header fully shown pull the whole parent down through
 * dampTranslation. pullOffset (raw pulled distance) and lastDeltaY (last dy seen) carry state from
 * the scroll callbacks to onStopNestedScroll, which animates the pull back to 0 or holds it at
 * full header height.
 */
package com.zendavex.mobile.home.personal.behaviour;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.home.personal.PushScrollDispatcher;

/**
 *
 * 会员卡区域动画沉浸效果
 *
 */

public class HeaderPullBehaviour extends CoordinatorLayout.Behavior<View> {
    //头布局的最大高度
    private static final int HEADER_HEIGHT = 530;
    //超过该值后下拉进入阻尼区间
    private static final int DAMPING_THRESHOLD = 440;
    //可以上拉的最大值
    private static int maxTranslation = HEADER_HEIGHT;
    //停靠后距离屏幕顶部的距离
    private int topOffset = 0;
    //已经被上拉或者下滑的像素值
    private float pullOffset = 0;
    //实时移动的滑动值
    private int lastDeltaY = 0;

    /**
     * maxTranslation is static, so resetting or clearing it affects every instance at once; it
     * caps pullOffset on downward pulls and is added in the upper branch of dampTranslation. At 0,
     * no downward pull can pass the cap check, so pulling is disabled.
     */
    public static void resetTranslationLimit(){
        maxTranslation = HEADER_HEIGHT;
    }

    public static void clearTranslationLimit(){
        maxTranslation = 0;
    }

    public HeaderPullBehaviour() {
    }

    public HeaderPullBehaviour(Context context, AttributeSet attributeSet) {
    }

    /**
     * 开始嵌套滚动
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are accepted, so horizontal ones never reach this
        // behavior's callbacks.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * 在嵌套滚动之前
     */
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Movement is halved with integer division, so a dy of 1 or -1 counts as none, while
        // consumed[1] gets the full dy, so the list does not scroll for a step the header or
        // parent takes. totallyScrollOut is a downward drag with item 0 fully visible and the
        // header shifted up; totallyScrollIn is an upward drag while the header is not yet fully
        // hidden.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                //获取顶部显示的position
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                //实时移动的滑动距离
                lastDeltaY = dy;

                //是否完全滑出条件
                boolean totallyScrollOut = dy / 2 < 0 && firstPosition == 0 &&
                        child.getTranslationY() < 0;
                //是否完全展开条件
                boolean totallyScrollIn = dy / 2 > 0 && child.getTranslationY() <= 0 &&
                        child.getTranslationY() > -child.getHeight() + topOffset;

                // While a downward pull is active, an upward drag first shrinks pullOffset and
                // consumes the whole dy, so neither header nor list moves until the pull reaches
                // 0; e.g. pullOffset 100 and dy 30 leave 85.
                if (dy / 2 > 0) {

                    int temp = dy / 2;
                    //向上滑动时逐渐减小下拉偏移，直到等于0

                    pullOffset -= temp;

                    if (pullOffset > 0) {

                        consumed[1] = lastDeltaY;

                        float offset = dampTranslation(pullOffset);
                        coordinatorLayout.setTranslationY(offset);
                        return;
                    } else {
                        // Clamp at 0; dampTranslation(0) is 0, so the parent returns to its
                        // resting position and the drag falls through to the header slide.
                        pullOffset = 0;

                        float offset = dampTranslation(pullOffset);
                        coordinatorLayout.setTranslationY(offset);
                    }

                }


                //处于滑出或展开过程中时移动头布局
                if (totallyScrollOut || totallyScrollIn) {
                    // The fraction uses the translation before this step's move, e.g. translationY
                    // -100 on a 400 px header with topOffset 0 reports 0.25.
                    PushScrollDispatcher.getInstance().notifyScroll(Math.abs(child.getTranslationY()) / (child.getHeight() - topOffset));

                    float y = child.getTranslationY() - (dy / 2);

                    // Keeps the header between fully shown (0) and fully hidden (minus height plus
                    // topOffset); e.g. translationY -390 and dy 30 on a 400 px header give -405,
                    // clamped to -400.
                    if (y > 0) {
                        y = 0;
                    } else if ((y) < -(child.getHeight() - topOffset)) {
                        y = -(child.getHeight() - topOffset);
                    }
                    consumed[1] = lastDeltaY;
                    child.setTranslationY(y);


                } else if (dy / 2 < 0 && firstPosition == 0) {//向下滑动

                    // Downward pull with the header fully shown: pullOffset grows by half the drag
                    // only while it stays below maxTranslation; once a step would reach the cap,
                    // pullOffset is pinned to it and that step is left unconsumed for the list.
                    if (maxTranslation > pullOffset - (dy / 2)) {

                        pullOffset -= (dy / 2);

                        consumed[1] = lastDeltaY;

                        float offset = dampTranslation(pullOffset);
                        coordinatorLayout.setTranslationY(offset);
                    } else {
                        pullOffset = maxTranslation;

                    }

                }


            }
        }
    }

    /**
     * Maps the raw pull to the parent's offset along sine curves. Up to 440 it is
     * 440*sin(π/2*x/440): x 220 gives about 311, x 440 gives 440. Above 440 it is
     * 90*sin(π/2*(3+(x-440)/90)) + maxTranslation, which with maxTranslation 530 runs from 440 up
     * to 530 at x 530; x 485 gives about 466.
     */
    private float dampTranslation(float oringinalY){
        if(oringinalY<=DAMPING_THRESHOLD){
            return (float) (DAMPING_THRESHOLD*Math.sin(Math.PI/2*((float) oringinalY/(float) DAMPING_THRESHOLD)));
        }else{
            return (float) ((HEADER_HEIGHT-DAMPING_THRESHOLD)*Math.sin(Math.PI/2*(3+((float) (oringinalY-DAMPING_THRESHOLD)/(float) (HEADER_HEIGHT-DAMPING_THRESHOLD))))+maxTranslation);
        }
    }


    /**
     * 当触摸抬起或者触摸移出并抛出的时候会调用这个方法
     */
    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        // Returning true reports every fling as consumed, so the RecyclerView does not start its
        // own fling after the finger lifts.
        return true;
    }

    /**
     * 在结束嵌套滚动的时候执行，主要是为了让控件要么完整展开，要么完整收缩
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (target instanceof RecyclerView) {
            RecyclerView  recyclerView = (RecyclerView) target;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                //获取顶部显示的position
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                //是否完全滑出条件
                boolean totallyScrollOut = lastDeltaY<0 && (firstPosition==0 ||firstPosition==1)&&
                        child.getTranslationY()<0;
                //是否完全展开条件
                boolean totallyScrollIn =lastDeltaY>0&&
                        child.getTranslationY()<=0&&
                        child.getTranslationY()>-child.getHeight()+topOffset;
                // Decides from lastDeltaY, the gesture's final dy: an upward last move with any
                // pull left springs the parent back to 0; a downward last move at the top, with
                // the header neither sliding in nor out, goes to snapHeader.
                if(lastDeltaY>0&&pullOffset>0){//向上滑动时将下拉偏移收回到0

                    collapseHeader(coordinatorLayout,recyclerView);
                    return;
                }
                if(!totallyScrollOut&&!totallyScrollIn&&lastDeltaY<0&&firstPosition==0&&pullOffset<=maxTranslation+1){

                    snapHeader(coordinatorLayout,recyclerView);
                }
            }

        }
    }

    /**
     * 控制头布局完全弹回的方法
     */
    private void collapseHeader(final CoordinatorLayout coordinatorLayout, final RecyclerView recyclerView) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(coordinatorLayout, "translationY",
                coordinatorLayout.getTranslationY(), 0);
        // Duration scales with the raw pull, 200 ms for a full 530 px: pullOffset 265 gives 100
        // ms.
        animator.setDuration((int) ((pullOffset / (HEADER_HEIGHT)) * 200));
        // Nested scrolling on the list is off while the animation runs, so drags cannot feed this
        // behavior until it ends.
        animator.addListener(new android.animation.AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                recyclerView.setNestedScrollingEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                recyclerView.setNestedScrollingEnabled(true);

            }

        });
        animator.start();
        // Zeroed as soon as the animation starts, so callbacks during it already see no pull.
        pullOffset=0;
    }

    /**
     * 控制头布局完全展开的方法
     */
    private void snapHeader(final CoordinatorLayout coordinatorLayout, final RecyclerView recyclerView) {

        // At or below the damping threshold the pull springs back to 0 as in collapseHeader; above
        // it the parent is held open at the full header height over a fixed 100 ms.
        if(pullOffset<=DAMPING_THRESHOLD) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(coordinatorLayout, "translationY",
                    coordinatorLayout.getTranslationY(), 0);
            animator.setDuration((int) ((pullOffset / (HEADER_HEIGHT)) * 200));
            animator.addListener(new android.animation.AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    recyclerView.setNestedScrollingEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    recyclerView.setNestedScrollingEnabled(true);

                }

            });
            animator.start();
            pullOffset=0;
        }else  if(pullOffset>DAMPING_THRESHOLD) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(coordinatorLayout, "translationY",
                    coordinatorLayout.getTranslationY(), HEADER_HEIGHT);
            animator.setDuration(100);
            animator.addListener(new android.animation.AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    recyclerView.setNestedScrollingEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    recyclerView.setNestedScrollingEnabled(true);

                }

            });
            animator.start();
            // pullOffset now matches the held offset, so a later upward drag must work through all
            // 530 px before the header slides.
            pullOffset=HEADER_HEIGHT;
        }

    }


}
