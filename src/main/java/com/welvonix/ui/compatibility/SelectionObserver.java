package com.welvonix.ui.compatibility;

import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps exactly one slot marked as selected: the left one when the value is true, the right one
 * otherwise. A null value throws on unboxing.
 */
public final class SelectionObserver<T> implements Observer<Boolean> {
    private final FrameLayout leftPlaceholder;
    private final FrameLayout rightPlaceholder;

    public SelectionObserver(FrameLayout $leftPlaceholder, FrameLayout $rightPlaceholder) {
        leftPlaceholder = $leftPlaceholder;
        rightPlaceholder = $rightPlaceholder;
    }

    @Override
    public void onChanged(Boolean isFirstSignSelected) {
        FrameLayout frameLayout = leftPlaceholder;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "leftPlaceholder");
        frameLayout.setSelected(isFirstSignSelected.booleanValue());
        FrameLayout frameLayout2 = rightPlaceholder;
        Intrinsics.checkNotNullExpressionValue(frameLayout2, "rightPlaceholder");
        frameLayout2.setSelected(!isFirstSignSelected.booleanValue());
    }
}
