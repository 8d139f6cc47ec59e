/*
 * Pushes each list emitted by the menu LiveData into the MenuAdapter and, through a
 * ScrollToTopRunnable passed as the submit callback, brings the RecyclerView back to position 0.
 */
package com.welvonix.ui.quote_menu;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import menu.MenuAdapter;

import java.util.List;

public final class QuoteMenuListObserver<T> implements Observer<Object> {

    public final MenuAdapter adapter;
    public final RecyclerView recyclerView;

    public QuoteMenuListObserver(MenuAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(Object o) {
        List newList = (List) o;
        adapter.submitList(newList, new ScrollToTopRunnable(this));
    }
}
