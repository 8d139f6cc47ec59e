// Stand-in for the Google Mobile Ads SDK's internal JavaScript engine: invokes functions and takes native message handlers.
package core;

public interface JsEngine extends JsInvoker {
    void registerHandler(String name, MessageHandler handler);
}
