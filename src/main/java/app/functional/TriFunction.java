/*
 * A generic interface with three type parameters and no declared methods.
 */
package app.functional;

public interface TriFunction<T1, T2, R> {
}
