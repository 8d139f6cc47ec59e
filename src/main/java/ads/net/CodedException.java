/*
 * Checked exception that carries an integer error code along with its message.
 */
package ads.net;

public final class CodedException
        extends Exception {

    public final int errorCode;

    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
