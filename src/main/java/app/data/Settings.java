/*
 * Declares nothing; AppModule keeps one instance as its settings field.
 */
package app.data;

public class Settings {
}
