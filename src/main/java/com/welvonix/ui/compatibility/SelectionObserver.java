/*
 * Keeps the two slot placeholders in opposite selected states: the left one is selected when the
 * flag is true, and the right one when it is false.
 */
package com.welvonix.ui.compatibility;

import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionObserver implements Observer<Boolean> {
    private final FrameLayout leftPlaceholder;
    private final FrameLayout rightPlaceholder;

    public SelectionObserver(FrameLayout leftPlaceholder, FrameLayout rightPlaceholder) {
        this.leftPlaceholder = leftPlaceholder;
        this.rightPlaceholder = rightPlaceholder;
    }

    @Override
    public void onChanged(Boolean isFirstSignSelected) {
        Intrinsics.checkNotNullExpressionValue(leftPlaceholder, "leftPlaceholder");
        leftPlaceholder.setSelected(isFirstSignSelected.booleanValue());
        Intrinsics.checkNotNullExpressionValue(rightPlaceholder, "rightPlaceholder");
        rightPlaceholder.setSelected(!isFirstSignSelected.booleanValue());
    }
}
