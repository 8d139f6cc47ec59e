package app.ui.menu;

import flags.Flags;
import javax.inject.Provider;

public final class DisabledFlagProvider implements Flags.FlagProvider {

    // The provider is ignored; the flag is always off.
    public DisabledFlagProvider(Provider provider) {
    }

    @Override
    public final boolean isEnabled() {
        // Constant false, so any path gated on this flag never runs.
        return false;
    }
}
