/*
 * Checks the sequence of states RewardedAdManager reports to its callback. A first show completes,
 * a repeated show reports Error, and a show with false reports Init. All three calls add to one
 * list, and the size check pins it at three states for three calls.
 */
package com.welvonix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welvonix.model.RewardedAdState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {
    @Test
    public void rewardCompletesAndAFailedShowFollowsReportErrors() {
        RewardedAdManager manager = new RewardedAdManager(Robolectric.buildActivity(Activity.class).setup().get());
        List<RewardedAdState> states = new ArrayList<>();
        // A Kotlin function type returning Unit must return Unit.INSTANCE when implemented from
        // Java.
        manager.show(state -> { states.add(state); return Unit.INSTANCE; }, true);
        // The stand-in's ad shows once: later shows fail.
        manager.show(state -> { states.add(state); return Unit.INSTANCE; }, true);
        // With false as the second argument the callback receives Init.
        manager.show(state -> { states.add(state); return Unit.INSTANCE; }, false);

        assertEquals(RewardedAdState.AdCompleted.INSTANCE, states.get(0));
        assertTrue(states.get(1) instanceof RewardedAdState.Error);
        assertEquals(RewardedAdState.Init.INSTANCE, states.get(2));
        assertEquals(3, states.size());
    }
}
