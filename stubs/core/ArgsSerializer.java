// Stand-in for the Google Mobile Ads SDK's internal serializer of a JavaScript function's arguments.
package core;

import org.json.JSONException;

public interface ArgsSerializer {
    Object serialize(Object args) throws JSONException;
}
