// Stand-in for OkHttp's internal access to the client's internals, set once the client class loads.
package internal;

public abstract class InternalAccess {
    public static InternalAccess instance;
}
