// Stand-in for Google Play services' com.google.android.gms.tasks.SuccessContinuation.
package s4;

public interface SuccessContinuation<T, R> {
    i_2<R> then(T result) throws Exception;
}
