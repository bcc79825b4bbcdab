/*
 * Static helpers that each build and commit one fragment transaction. showAndHideFragment swaps
 * the visible fragment inside a container and adds the shown one on first use. removeFragments
 * drops several fragments at once. Both check isAdded() per fragment, so hide, show and remove are
 * only issued for fragments the manager already holds.
 */
package com.zalteren.agile.util;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment切换工具。
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * 隐藏hideFg并显示showFg；showFg未添加时以类名为tag添加到容器中。
     */
    public static void showAndHideFragment(@NonNull FragmentManager manager, @IdRes int containerId,
                                           @Nullable Fragment hideFg, @NonNull Fragment showFg,
                                           @AnimRes int enterAnim, @AnimRes int exitAnim) {
        // Passing the same instance twice means there is nothing to swap, so the call returns
        // before any transaction is started.
        if (hideFg == showFg) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Custom animations apply to the operations added after them, so they are set before hide,
        // show and add.
        transaction.setCustomAnimations(enterAnim, exitAnim);
        if (hideFg != null && hideFg.isAdded()) {
            transaction.hide(hideFg);
        }
        if (showFg.isAdded()) {
            transaction.show(showFg);
        } else {
            // The tag is the simple class name, so findFragmentByTag with that name finds the
            // fragment later; two instances of one class would get the same tag.
            transaction.add(containerId, showFg, showFg.getClass().getSimpleName());
        }
        // commitAllowingStateLoss lets the swap run even after the host has saved its state, at
        // the cost that this change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes every given fragment that is added, in one transaction; null entries and fragments
     * that are not added are skipped.
     */
    public static void removeFragments(@NonNull FragmentManager manager, boolean allowStateLoss,
                                       @Nullable Fragment... fragments) {
        // Only a null array ends the call early; null entries inside the array are skipped in the
        // loop.
        if (fragments == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        // commit() throws IllegalStateException once the manager has saved state; allowStateLoss
        // selects the lenient commit instead.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
