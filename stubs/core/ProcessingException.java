// Stand-in for the Google Mobile Ads SDK's internal error of a failed ad processing step.
package core;

public final class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
