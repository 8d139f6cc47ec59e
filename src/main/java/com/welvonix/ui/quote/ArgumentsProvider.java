package com.welvonix.ui.quote;

import android.os.Bundle;

import androidx.fragment.app.m_2;

import nb.a_2;

import ob.g_2;

public final class ArgumentsProvider extends g_2 implements a_2 {
    public final m_2 fragment;

    @Override
    public Object a() {
        // Returns the fragment's arguments. A fragment created without them throws
        // IllegalStateException naming that fragment.
        Bundle bundle = fragment.g_4;
        if (bundle != null) {
            return bundle;
        }
        throw new IllegalStateException(android.support.v4.media.a_2.a("Fragment ").append(fragment).append(" has null arguments").toString());
    }

    public ArgumentsProvider(m_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
