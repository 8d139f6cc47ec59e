package com.welvonix.ui.menu;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.model.Sign;

import menu.MenuAdapter;

import java.util.List;

/**
 * Réagit à un changement de contenu de la liste du menu, soumet la nouvelle liste à l'Adapter
 * pour usage dans le RecyclerView.
 */
public final class MenuListObserver<T> implements Observer<List<Sign>> {

    public final MenuAdapter adapter;
    public final RecyclerView recyclerView;

    @Override
    public void onChanged(List<Sign> list) {
        // Every change builds a new ScrollToTopRunnable, so each submitted list, including an
        // empty one, is followed by a jump to position 0.
        adapter.submitList(list, new ScrollToTopRunnable(this));
    }

    public MenuListObserver(MenuAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }
}
