package app.compatibility.results;

import androidx.lifecycle.ViewModel;

/**
 * View model of the results screen; the screen reads its values from the compatibility table.
 */
public final class CompatibilityResultsViewModel extends ViewModel {
}
