/*
 * Handles the drawer's sign-selection item by telling the ad manager about the click, opening the
 * sign picker screen and closing the drawer.
 */
package app.ui.menu;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;

import com.welvonix.ui.main.MainActivity;
import com.welvonix.ui.select_sign.SelectSignActivity;

public final class SelectSignMenuListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public SelectSignMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        activity.requireAdManager().onDrawerItemClicked();
        activity.startActivity(new Intent(activity, SelectSignActivity.class));
        // Gravity.START closes the drawer on the layout's start side, which is the left side in
        // left-to-right layouts.
        activity.drawerLayout.closeDrawer(Gravity.START);
        return false;
    }
}
