package com.sg.zenbeno;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's servers on this machine: MockWebServer speaking TLS with the certificate for
 * ads.example and consent.example that the build makes beside the test JVM's trust store.
 */
public final class TestServers {
    /**
     * One password opens both the key store and the key inside it.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    private TestServers() {
    }

    public static MockWebServer startHttps(int port) throws Exception {
        // Throws NullPointerException if the javax.net.ssl.trustStore property is not set.
        File trustStore = new File(System.getProperty("javax.net.ssl.trustStore"));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(trustStore.getParentFile(), "server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        // No trust managers are given, so the server asks for no client certificate and accepts
        // any client.
        tls.init(keys.getKeyManagers(), null, null);
        MockWebServer server = new MockWebServer();
        // false makes the server serve requests directly, not act as a CONNECT tunnel proxy.
        server.useHttps(tls.getSocketFactory(), false);
        // Binds to loopback on the given port. Starting fails if the port is already taken.
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }
}
