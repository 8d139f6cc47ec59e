// Stand-in for Google Play services' com.google.android.gms.tasks.Task, always complete here
// (p: isSuccessful, r: onSuccessTask).
package s4;

public final class i_2<T> {
    private final T result;
    private final Exception exception;

    private i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> i_2<T> forResult(T result) {
        return new i_2<>(result, null);
    }

    public static <T> i_2<T> forException(Exception exception) {
        return new i_2<>(null, exception);
    }

    public boolean p() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public <R> i_2<R> r(SuccessContinuation<? super T, R> continuation) {
        if (exception != null) {
            return forException(exception);
        }
        try {
            return continuation.then(result);
        } catch (Exception e) {
            return forException(e);
        }
    }

    public i_2<T> addOnCompleteListener(d_2<T> listener) {
        listener.a(this);
        return this;
    }
}
