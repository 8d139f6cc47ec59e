package app.net.connection;

/**
 * The route a call takes, with the connection made over it.
 */
public final class Route {
    public RealConnection connection;
}
