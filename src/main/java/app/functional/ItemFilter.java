/*
 * A predicate over items: matches reports whether one item passes.
 */
package app.functional;

public interface ItemFilter<T> {
  boolean matches(T item);
}
