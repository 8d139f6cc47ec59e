// Stand-in for the Google Mobile Ads SDK's internal handler of messages sent from JavaScript.
package core;

public interface MessageHandler {
}
