/*
 * Declares nothing; AppModule keeps one instance as its prefs field.
 */
package app.data;

public class Preferences {
}
