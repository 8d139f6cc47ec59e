/*
 * Gives the sign pager a cube-like turn: each page rotates about its vertical axis in proportion
 * to its offset from the centre.
 */
package com.welvonix.ui.select_sign;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class SignPageTransformer implements ViewPager2.PageTransformer {

    public static final SignPageTransformer INSTANCE = new SignPageTransformer();

    @Override
    public final void transformPage(View page, float position) {
        // Pages at or left of centre (position ≤ 0) pivot on their right edge and the others on
        // their left, so neighbouring pages hinge on their shared edge.
        page.setPivotX(position <= 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        // For example, position −0.5 gives −45°, and a page a full step away (±1) is turned
        // edge-on at ±90°.
        page.setRotationY(position * 90f);
    }
}
