/*
 * Obtains the Firebase Remote Config instance, applies settings and installs defaults read from
 * the remote_config_defaults XML resource. The constructor does all of this once; fetch later
 * pulls and activates remote values through RemoteConfigFetchListener. Defaults are parsed by hand
 * from entry elements holding key and value children, collected into a map, wrapped in an i8.c_2
 * container and passed to remoteConfig.f. InterstitialAdManager reads the remoteConfig field
 * directly for its capping value.
 */
package app.main;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.welvonix.R;

import ads.net.x0_2;

import h8.i_2;
import h8.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigSetup {
	public final h8.d_2 remoteConfig;

    public RemoteConfigSetup(Context context) {
    	Intrinsics.checkNotNullParameter(context, "context");
    	c6.c_2 app = c6.c_2.b();
        app.a();
        h8.d_2 remoteConfig = app.d.a(k_2.class).c();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "FirebaseRemoteConfig.getInstance()");
        this.remoteConfig = remoteConfig;
        i_2.b_2 builder = new i_2.b_2();
        // The settings built from the value 3600 are applied asynchronously through Tasks.call on
        // executor remoteConfig.c, and the constructor does not wait for them.
        builder.a = 3600L;
        i_2 settings = new i_2(builder, null);

        Tasks.call(remoteConfig.c, new x0_2(remoteConfig, settings));

        // Read the key/value defaults from res/xml/remote_config_defaults.xml
        Context appContext = remoteConfig.a;
        // Each key maps to its text, and a repeated key keeps the last value because HashMap.put
        // overwrites.
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            Resources resources = appContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String key = null;
                String value = null;
                String tag = null;
                // tag holds the name of the element just opened, key and value hold text seen
                // inside the current entry, and the end of an entry commits and then clears all
                // three.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType != XmlPullParser.START_TAG) {
                        if (eventType != XmlPullParser.END_TAG) {
                            if (eventType == XmlPullParser.TEXT && tag != null) {
                                // The hash test only narrows the choice; the equals check decides
                                // whether the text is a key (0) or a value (1). Text under any
                                // other tag logs a warning.
                                int hash = tag.hashCode();
                                char index = 65535;
                                if (hash != 106079) {
                                    if (hash == 111972721 && tag.equals("value")) {
                                        index = 1;
                                    }
                                } else if (tag.equals("key")) {
                                    index = 0;
                                }
                                if (index == 0) {
                                    key = xml.getText();
                                } else if (index != 1) {
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                } else {
                                    value = xml.getText();
                                }
                            }
                        } else if (xml.getName().equals("entry")) {
                            // An entry missing either child is skipped with a warning. For
                            // example, <entry><key>a</key></entry> adds nothing.
                            if (key == null || value == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                hashMap.put(key, value);
                            }
                            key = null;
                            value = null;
                            tag = null;
                        } else {
                            // Closing a key or value element clears tag, so any text after it is
                            // not assigned.
                            tag = null;
                        }
                    } else {
                        tag = xml.getName();
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops the reading, but entries already collected are kept and still
            // installed below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        i8.c_2 configContainer;
        try {
            JSONObject personalization = new JSONObject();
            JSONObject defaults = new JSONObject(hashMap);
            // The container uses the static date i8.c_2.f and empty personalization and array
            // parts, so it carries only the defaults.
            Date fetchTime = i8.c_2.f;
            configContainer = new i8.c_2(defaults, fetchTime, new JSONArray(), personalization);
        } catch (JSONException e) {
            // If the map cannot become JSON, the constructor returns early without installing
            // defaults; the remoteConfig field is already set by then.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
            return;
        }

        // The container goes to remoteConfig.f.c with h8.c_2.a chained on success, and neither
        // result is awaited.
        remoteConfig.f.c(configContainer).onSuccessTask(h8.c_2.a);
    }

    /** Fetches and activates remote values; callback (may be null) runs when done, whatever the outcome. */
    public final void fetch(Function0<Unit> callback) {
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(callback));
    }
}
