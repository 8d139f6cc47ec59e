/*
 * A single-method function type whose apply may throw IOException.
 */
package app.functional;

import java.io.IOException;

public interface IoFunction<T, R> {
    R apply(T value) throws IOException;

}
