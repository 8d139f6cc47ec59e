/*
 * Declares nothing; AppModule keeps one instance as its client field.
 */
package app.data;

public class Client {
}
