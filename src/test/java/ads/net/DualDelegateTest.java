/*
 * Builds two ConfigStore recorders as dynamic proxies that log each call, as store name, method
 * and arguments, into one shared list. It then drives a DualDelegate through its setters and
 * getters. The recorded list fixes which store each call reaches and in what order. Fifteen
 * delegate calls give fifteen entries, so each call reaches exactly one store: the first eight go
 * to primary and the last seven to secondary.
 */
package ads.net;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DualDelegateTest {

    private static ConfigStore recorder(List<String> calls, String name) {
        // The proxy answers by return type so that getters have distinct values to pass through:
        // true for boolean, 7 for int, 9L for long, and null for everything else, void included.
        return (ConfigStore) Proxy.newProxyInstance(ConfigStore.class.getClassLoader(), new Class<?>[]{ConfigStore.class},
                (proxy, method, args) -> {
                    // For no-argument methods args is null, so they log as the bare name, such as
                    // "primary.reset", while putStringFlag logs "primary.putStringFlag[k, v,
                    // true]".
                    calls.add(name + "." + method.getName() + (args == null ? "" : Arrays.toString(args)));
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? (Object) true : type == int.class ? (Object) 7 : type == long.class ? (Object) 9L : null;
                });
    }

    @Test
    public void readsAndWritesReachTheStoresItsCommentsName() {
        List<String> calls = new ArrayList<>();
        DualDelegate delegate = new DualDelegate(recorder(calls, "primary"), recorder(calls, "secondary"));
        delegate.setEnabled(true);
        delegate.setIntValue(3);
        delegate.reset();
        delegate.putStringFlag("k", "v", true);
        delegate.setFlag(false);
        delegate.getJsonConfig();
        delegate.getConfig();
        // Both stores answer alike, so these values only show that the delegate returns the
        // store's result unchanged; the call list tells which store was asked.
        assertEquals(7, delegate.getState());
        assertEquals(true, delegate.isEnabled());
        assertEquals(9L, delegate.getTimeValue());
        assertEquals(7, delegate.getIntValue());
        assertEquals(9L, delegate.getLongValue());
        delegate.setTimestamp(1L);
        delegate.setLevel(2);
        delegate.setDuration(3L);
        assertEquals(Arrays.asList("primary.setEnabled[true]", "primary.setIntValue[3]", "primary.reset",
                "primary.putStringFlag[k, v, true]", "primary.setFlag[false]", "primary.getJsonConfig",
                "primary.getConfig", "primary.getState", "secondary.isEnabled", "secondary.getTimeValue",
                "secondary.getIntValue", "secondary.getLongValue", "secondary.setTimestamp[1]",
                "secondary.setLevel[2]", "secondary.setDuration[3]"), calls);
    }
}
