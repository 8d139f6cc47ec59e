/*
 * Application entry point that does no extra setup and routes logging to a release log tree.
 */
package com.welvonix;

import base.BaseApp;

import logging.Logger;

import app.logging.ReleaseLogTree;

public final class App extends BaseApp {
    @Override
    public void setUpExtras() {
    }

    @Override
    public void setUpLogging() {
        Logger.addTree(new ReleaseLogTree());
    }
}
