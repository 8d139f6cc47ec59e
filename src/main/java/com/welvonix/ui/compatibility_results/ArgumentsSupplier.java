/*
 * Supplies a fragment's arguments bundle for navigation-argument parsing, and throws
 * IllegalStateException naming the fragment when it has no arguments.
 */
package com.welvonix.ui.compatibility_results;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ArgumentsSupplier extends Lambda<Bundle> implements Function0<Bundle> {
    private final Fragment fragment;

    public ArgumentsSupplier(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        // The bundle is read afresh on every call; nothing is stored here.
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
        return arguments;
    }
}
