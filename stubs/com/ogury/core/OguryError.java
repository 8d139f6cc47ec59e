// Stand-in for Ogury's com.ogury.core.OguryError.
package com.ogury.core;

public class OguryError extends Exception {
    public OguryError(String message) {
        super(message);
    }
}
