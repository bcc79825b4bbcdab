package com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 顶部位移动画Behavior
 */
public class TopTranslationBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * 0 doubles as "not yet recorded", so a dependency sitting at Y = 0 is never tracked.
     */
    private float lastDependencyY;

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        float translationY = 0;
        Log.d("分vvv", dependency.getY() + " " + dependency.getTranslationY());
        // The first call only records the position, so the child's translation starts at 0.
        if (lastDependencyY == 0) {
            lastDependencyY = dependency.getY();
        } else {
            // The translation is the total, adding the step since the last call. For example, Y going
            // 300 to 280 gives -20; a next call at 280 keeps it at -20.
            translationY = child.getTranslationY() + dependency.getY() - lastDependencyY;
            lastDependencyY = dependency.getY();
        }
        child.setTranslationY(translationY);
        // Tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
