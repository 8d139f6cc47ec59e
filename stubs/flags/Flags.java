// Stand-in for the flag set of the bundled SDK that DisabledFlagProvider plugs into: a flag's provider.
package flags;

public final class Flags {
    public interface FlagProvider {
        boolean isEnabled();
    }
}
