/*
 * Runs DownloadUtil against a real loopback HTTP server and checks three outcomes: a full download
 * with progress, an error status and a refused connection. A Listener with a latch lets the test
 * thread wait for the asynchronous callbacks. The ten-second await limit makes a missing callback
 * fail the test rather than hang it.
 */
package com.evtara.tiktokhook.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DownloadUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each terminal callback counts the latch down once, while progress events only record their
     * value.
     */
    static class Listener implements DownloadUtil.OnDownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Callbacks may run on another thread, so the list is thread-safe and the fields below are
         * volatile for reads after await.
         */
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        volatile File file;
        volatile Exception error;

        @Override
        public void onDownloadSuccess(File file) {
            this.file = file;
            done.countDown();
        }

        @Override
        public void onDownloading(int progress) {
            this.progress.add(progress);
        }

        @Override
        public void onDownloadFailed(Exception e) {
            error = e;
            done.countDown();
        }
    }

    /** Starts a loopback server that answers /file with this status and body. */
    private static HttpServer serve(int status, byte[] body) throws IOException {
        // Port 0 makes the system pick a free port, read back later through getAddress. Backlog 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", exchange -> {
            // Whatever the status, it sends a fixed length of body.length, then the body itself.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void savesTheWholeFileReportingProgress() throws Exception {
        // A fixed seed gives the same 10000 bytes every run, so any failure repeats.
        byte[] body = new byte[10000];
        new Random(7).nextBytes(body);
        HttpServer server = serve(200, body);
        try {
            Listener listener = new Listener();
            // This directory does not exist yet, so a success also shows that download creates the
            // missing parent directories.
            File dir = new File(folder.getRoot(), "new/dir");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
            DownloadUtil.get().download(url, dir.getPath(), "file.bin", listener);
            assertTrue(listener.done.await(10, TimeUnit.SECONDS));
            assertNull(listener.error);
            assertEquals(new File(dir, "file.bin"), listener.file);
            assertArrayEquals(body, Files.readAllBytes(listener.file.toPath()));
            // Only the last progress value is checked, and it must be 100 once every byte has
            // arrived.
            assertEquals(100, (int) listener.progress.get(listener.progress.size() - 1));
        } finally {
            // Inside finally, so the server stops and frees its port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void errorStatusReportsFailureAndWritesNoFile() throws Exception {
        // A 404 must reach onDownloadFailed with an IOException and must leave no file.bin behind.
        HttpServer server = serve(404, "not found".getBytes());
        try {
            Listener listener = new Listener();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
            DownloadUtil.get().download(url, folder.getRoot().getPath(), "file.bin", listener);
            assertTrue(listener.done.await(10, TimeUnit.SECONDS));
            assertTrue(listener.error instanceof IOException);
            assertFalse(new File(folder.getRoot(), "file.bin").exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void refusedConnectionReportsFailure() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Listener listener = new Listener();
        DownloadUtil.get().download("http://127.0.0.1:" + port + "/file", folder.getRoot().getPath(), "file.bin", listener);
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertTrue(listener.error instanceof IOException);
        // file stays null, which shows onDownloadSuccess never ran.
        assertNull(listener.file);
    }
}
