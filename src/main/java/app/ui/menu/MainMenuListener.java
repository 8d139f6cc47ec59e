/*
 * Passes a drawer menu click on to the main activity's ad manager without consuming the click.
 */
package app.ui.menu;

import android.view.MenuItem;

import com.welvonix.ui.main.MainActivity;

public final class MainMenuListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public MainMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.activity.requireAdManager().onDrawerItemClicked();
        // Returning false leaves the click unconsumed, so default menu handling still runs.
        return false;
    }
}
