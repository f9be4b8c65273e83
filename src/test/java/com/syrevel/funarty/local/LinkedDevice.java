package com.syrevel.funarty.local;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import org.robolectric.shadows.ShadowLooper;

import io.underdark.Underdark;
import io.underdark.transport.Link;
import io.underdark.transport.Transport;
import io.underdark.transport.TransportKind;
import io.underdark.transport.TransportListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The second device of a test: its own transport of the app's id, linked in memory with the app's
 * node, sending to it and keeping what it sends in the app's format (serialised Strings). Nodes
 * that earlier tests left running are linked too, and ignored.
 */
public class LinkedDevice implements TransportListener {

    final String deviceId;
    private final long appNodeId;
    final List<String> frames = new ArrayList<>();
    private final Transport transport;
    private Link link;

    /** Links with the app's node, and returns once the new link has asked for the teams. */
    public LinkedDevice(Context context, long nodeId, long appNodeId) throws Exception {
        deviceId = String.valueOf(nodeId);
        this.appNodeId = appNodeId;
        // The id must equal the app's, or the two transports never link.
        transport = Underdark.configureTransport(123456, nodeId, this, null, context, EnumSet.of(TransportKind.WIFI));
        transport.start();
        // Throws AssertionError if the app never asks for the teams.
        waitFor(() -> !framesWith("@syncTeamsNotification@").isEmpty());
    }

    void send(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Written as a serialised String, the form the app reads and the form read back on
            // receipt.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(text);
            out.flush();
            // A link is kept only for the app's node, and the constructor waited for a frame from
            // it, so the link is set by now.
            link.sendFrame(bytes.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void sendObject(Object object) {
        send(new Gson().toJson(object));
    }

    /** The frames received so far that contain the text. */
    public synchronized List<String> framesWith(String text) {
        List<String> found = new ArrayList<>();
        for (String frame : frames) {
            if (frame.contains(text)) {
                found.add(frame);
            }
        }
        return found;
    }

    public void stop() {
        transport.stop();
    }

    /** Runs the main looper (and waits for the app's background sends) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 10 ms on the looper's clock plus a 10 ms sleep: 3 s of looper
        // time, about 3 s of real time or more.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }

    /**
     * Waits until the app has parsed (on AsyncTask's serial executor) and handled every frame it
     * has received, and the answers they drew. Otherwise a copy of a team that a node of an earlier
     * test sent before a change can arrive after it.
     */
    public static void settle() throws InterruptedException {
        // AsyncTask.execute runs on the serial executor, so the latch falls only after the frames
        // queued before it. Three rounds also cover frames the answers drew. Each round waits at
        // most 10 s.
        for (int i = 0; i < 3; i++) {
            CountDownLatch parsed = new CountDownLatch(1);
            AsyncTask.execute(parsed::countDown);
            parsed.await(10, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void transportNeedsActivity(Transport transport, ActivityCallback callback) {
    }

    @Override
    public void transportLinkConnected(Transport transport, Link link) {
        // Nodes left by earlier tests link too; only the app's node is kept.
        if (link.getNodeId() == appNodeId) {
            this.link = link;
        }
    }

    @Override
    public void transportLinkDisconnected(Transport transport, Link link) {
    }

    @Override
    public synchronized void transportLinkDidReceiveFrame(Transport transport, Link link, byte[] frameData) {
        // Frames from any other node are dropped.
        if (link != this.link) {
            return;
        }
        try {
            frames.add((String) new ObjectInputStream(new ByteArrayInputStream(frameData)).readObject());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
