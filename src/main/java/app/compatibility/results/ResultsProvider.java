/*
 * Hands out a new CompatibilityResultsViewModel on every get call. InstanceHolder keeps one shared
 * provider, created when the holder class is first used.
 */
package app.compatibility.results;

public final class ResultsProvider implements javax.inject.Provider<CompatibilityResultsViewModel> {

    public static final class InstanceHolder {
        public static final ResultsProvider instance = new ResultsProvider();
    }

    @Override // javax.inject.Provider
    public CompatibilityResultsViewModel get() {
        return new CompatibilityResultsViewModel();
    }
}
