package app.logging;

import ob.f_2;

import oc.a_2;

public final class ReleaseLogTree extends a_2.b_2 {
    @Override
    public boolean g(String tag, int priority) {
        // Priorities 2 and 3 yield false; every other value, including unknown ones, yields true.
        return (priority == 2 || priority == 3) ? false : true;
    }

    @Override
    public void h(int priority, String tag, String message, Throwable t) {
        f_2.e(message, "message");
    }
}
