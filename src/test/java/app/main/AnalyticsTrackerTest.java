/*
 * Checks that one AnalyticsTracker feeds both of its sinks. trackScreen and sendEvent each add a
 * hit map to tracker.tracker.hits, in call order. Only the screen also logs a named event with
 * parameters in tracker.analytics.
 */
package app.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    @Test
    public void screensAndEventsReachTheStandIns() {
        // Robolectric's setup() takes the activity through create, start and resume, so
        // trackScreen receives a live activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsTracker tracker = new AnalyticsTracker(activity);
        tracker.trackScreen(activity, "Menu");
        tracker.sendEvent("rate_app_drawer", "click");

        // Index 0 must be the screen and index 1 the event, so the hits keep the order of the
        // calls.
        List<Map<String, String>> hits = tracker.tracker.hits;
        assertEquals("screenview", hits.get(0).get("&t"));
        assertEquals("Menu", hits.get(0).get("&cd"));
        assertEquals("rate_app_drawer", hits.get(1).get("&ec"));
        assertEquals("click", hits.get(1).get("&ea"));
        // The list has one element because sendEvent adds no name to this sink.
        assertEquals(Collections.singletonList("screen_view"), tracker.analytics.eventNames);
        assertEquals("Menu", tracker.analytics.eventParams.get(0).getString("screen_name"));
        // screen_class is expected to be the activity's simple class name, here Activity.
        assertEquals("Activity", tracker.analytics.eventParams.get(0).getString("screen_class"));
    }
}
