/*
 * Declares nothing; AppModule keeps two instances, one main and one io.
 */
package app.data;

public class Dispatcher {
}
