package com.dravitro.futplayersapp;

import stubserver.StubServer;

/** One server stand-in for the whole test run; the app reads its address from App.server. */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("futplayers.server", server.url());
            System.setProperty("futplayers.places", server.url());
        }
        App.setServer(server.url());
        App.setPlacesServer(server.url());
        return server;
    }
}
