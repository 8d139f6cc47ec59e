/*
 * Checks that RemoteConfigSetup reads a defaults XML into the remote config's defaults. An entry
 * with a key and a value comes out readable as a long. An entry without a value element is left
 * out. XmlApp overrides the application's Resources so that getXml returns a parser over the XML
 * constant for any resource id. This lets the test fix exactly what RemoteConfigSetup parses. The
 * parsed defaults are then read back as JSON.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteConfigSetupTest.XmlApp.class)
public class RemoteConfigSetupTest {
    /**
     * One entry has a value and one has none, so both kinds of entry are exercised.
     */
    static final String XML = "<defaultsMap>"
            + "<entry><key>interstitial_capping_sec</key><value>30</value></entry>"
            + "<entry><key>no_value</key></entry>"
            + "</defaultsMap>";

    /** An application whose XML resources all read as XML above. */
    public static class XmlApp extends Application {
        /**
         * Built on the first call and reused afterwards, so every caller gets the same overriding
         * Resources.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // Shares the base assets, display metrics and configuration; only getXml behaves
                // differently.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public XmlResourceParser getXml(int id) {
                        try {
                            // A new parser on each call, so every read starts at the top of the
                            // XML.
                            XmlPullParser parser = Xml.newPullParser();
                            parser.setInput(new StringReader(XML));
                            // Xml.newPullParser yields a plain XmlPullParser. A dynamic proxy
                            // presents it as the XmlResourceParser that getXml must return and
                            // forwards each call to it.
                            return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                                    new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> {
                                        try {
                                            return method.invoke(parser, args);
                                        } catch (InvocationTargetException e) {
                                            // Unwraps the reflection wrapper so the caller gets
                                            // the parser's own exception.
                                            throw e.getCause();
                                        }
                                    });
                        } catch (Exception e) {
                            // setInput declares a checked exception that getXml cannot throw, so
                            // it is rethrown unchecked.
                            throw new IllegalStateException(e);
                        }
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void defaultsXmlIsParsedIntoRemoteConfig() throws Exception {
        RemoteConfigSetup setup = new RemoteConfigSetup(RuntimeEnvironment.getApplication());
        JSONObject defaults = setup.remoteConfig.f.get().getConfigs();
        // The value 30 in the XML must come back as the long 30.
        assertEquals(30L, defaults.getLong("interstitial_capping_sec"));
        assertFalse(defaults.has("no_value"));
    }
}
