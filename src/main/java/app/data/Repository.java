/*
 * Declares nothing; AppModule keeps one instance as its repository field.
 */
package app.data;

public class Repository {
}
