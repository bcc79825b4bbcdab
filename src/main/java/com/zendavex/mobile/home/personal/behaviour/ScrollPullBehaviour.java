/*
 * Keeps the RecyclerView positioned directly below a ConstraintLayout sibling, so it follows that
 * view's height and translationY as they change.
 */
package com.zendavex.mobile.home.personal.behaviour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉动态效果
 */
public class ScrollPullBehaviour extends CoordinatorLayout.Behavior<RecyclerView> {
    public ScrollPullBehaviour() {
    }

    public ScrollPullBehaviour(Context context,AttributeSet attributeSet) {
    }


    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {
        // Any ConstraintLayout sibling counts as a dependency.
        return dependency instanceof ConstraintLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {
        //设置RecyclerView跟随其后的偏移量实现跟随效果
        float y = dependency.getTranslationY()+dependency.getHeight();
        // Top edge is the dependency's translated bottom, floored at 0: height 400 with
        // translationY -150 puts the list at 250; -450 would give -50, so 0.
        child.setY(y<0? 0: y);
        // true tells CoordinatorLayout the child's position changed.
        return true;
    }




}
