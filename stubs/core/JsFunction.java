// Stand-in for the Google Mobile Ads SDK's internal JavaScript function: its name and argument serializer.
package core;

public final class JsFunction {
    public final String functionName;
    public final ArgsSerializer serializer;

    public JsFunction(String functionName, ArgsSerializer serializer) {
        this.functionName = functionName;
        this.serializer = serializer;
    }
}
