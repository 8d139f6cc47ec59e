/*
 * Shared no-op click listener for an action button that needs no handling of its own.
 */
package com.welvonix.ui.select_sign;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public final static EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
    }
}
