package com.welvonix.ui.menu;

/**
 * Objet Runnable exécuté une fois la nouvelle liste d'items du menu soumise à l'Adapter.
 */
public final class ScrollToTopRunnable implements Runnable {

    public final MenuListObserver listObserver;

    @Override
    public final void run() {
        //scroll vers le haut de la liste après la mise à jour des éléments
        listObserver.recyclerView.scrollToPosition(0);
    }

    public ScrollToTopRunnable(MenuListObserver listObserver) {
        this.listObserver = listObserver;
    }
}
