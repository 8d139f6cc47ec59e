/*
 * Declares nothing; AppModule reaches instances through string-keyed Provider entries.
 */
package app.data;

public class Factory {
}
