/*
 * Declares nothing; AppModule keeps one instance as its config field.
 */
package app.core;

public class Config {
}
