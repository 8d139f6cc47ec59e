package com.welvonix.ui.quote_menu;

/**
 * Callback given with each new list. It calls scrollToPosition(0) on the observer's RecyclerView, so it targets
 * adapter position 0.
 */
public final class ScrollToTopRunnable implements Runnable {

    public final QuoteMenuListObserver observer;

    public ScrollToTopRunnable(QuoteMenuListObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        observer.recyclerView.scrollToPosition(0);
    }
}
