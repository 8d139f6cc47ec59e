/*
 * Fills a fragment's injected fields through AndroidSupportInjection before super.onAttach. After
 * its view is destroyed, it calls clearFindViewByIdCache, which does nothing unless a subclass
 * overrides it.
 */
package base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    /**
     * Drops the views a fragment keeps from its last layout.
     */
    public void clearFindViewByIdCache() {
    }
}
