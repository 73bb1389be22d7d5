package com.bramerel.testsupport;

import com.bramerel.stub.ShopServer;

/**
 * One shop server stand-in for the whole test JVM. The app reads its address from the system
 * property ebec.server.url when its Application starts, so call get() before (e.g. @BeforeClass).
 */
public final class TestServer {
    private static ShopServer sServer;

    public static synchronized ShopServer get() {
        if (sServer == null) {
            sServer = new ShopServer();
            sServer.start();
            System.setProperty("ebec.server.url", sServer.url());
            Runtime.getRuntime().addShutdownHook(new Thread(sServer::shutdown));
        }
        return sServer;
    }

    private TestServer() {
    }
}
