// Stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener (a: onComplete).
package s4;

public interface d_2<T> {
    void a(i_2<T> task);
}
