package app.compatibility.results;

/**
 * Every get() builds a new CompatibilityResultsViewModel. The single provider instance holds no
 * state.
 */
public final class ResultsProvider implements fb.a_2 {

    public static final class InstanceHolder {
        /**
         * Created the first time InstanceHolder is touched. JVM class initialization makes this
         * happen once, even across threads.
         */
        public static final ResultsProvider instance = new ResultsProvider();
    }

    @Override // fb.a_2
    public Object get() {
        return new CompatibilityResultsViewModel();
    }
}
