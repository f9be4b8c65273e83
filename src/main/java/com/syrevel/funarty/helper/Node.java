package com.syrevel.funarty.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.activity.BaseActivity;
import com.syrevel.funarty.handler.GameSessionHandler;
import com.syrevel.funarty.handler.TeamsHandler;
import com.syrevel.funarty.util.BLEScanner;
import com.syrevel.funarty.util.Util;

import io.underdark.Underdark;
import io.underdark.transport.Link;
import io.underdark.transport.Transport;
import io.underdark.transport.TransportKind;
import io.underdark.transport.TransportListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Random;

/**
 * Class defining a Node on the network
 * A node can accept connections or connect to another node
 * Extending this function to a multiplayer game
 * Any node is both client and server
 * This class controls the UNDERDARK framework and received/sent messages
 *
 */
public class Node implements TransportListener {
    private long nodeId;
    private Transport transport;
    private EnumSet<TransportKind> kinds;
    private BaseActivity activity;
    private int nodeRestartCount;
    private boolean running;
    private ArrayList<Link> links;
    private int framesCount;
    private BLEScanner bleScanner;

    public Node(FunartyApplication application) {
        this.nodeId = 0;
        this.nodeRestartCount = 0;
        this.links = new ArrayList<>();
        this.framesCount = 0;

        SharedPreferences pref = application.getSharedPreferences("deviceSharedPreferences", Context.MODE_PRIVATE);
        // We have to make sure the currently running device has a valid ID
        this.nodeId = Long.valueOf(pref.getString("deviceId", "0"));
        // A stored ID of 0 means none has been saved yet. A nonzero random ID is then created once
        // and kept across launches.
        if (nodeId == 0) {
            while (true) {
                nodeId = new Random().nextLong();

                if (nodeId != 0) {
                    break;
                }
            }

            // Long.MIN_VALUE stays negative after this negation.
            if (nodeId < 0) {
                nodeId = -nodeId;
            }

            String deviceIdString = Long.toString(nodeId);
            pref.edit().putString("deviceId", deviceIdString).apply();
        }

        // A transport is only set up when Wi-Fi is on. Otherwise kinds and transport stay null,
        // and start and stop do nothing.
        if (Util.isWifiEnabled(application)) {
            this.kinds = EnumSet.of(TransportKind.WIFI);
        }

        if (this.kinds != null) {
            // All devices must use the same app ID, 123456, for the transport to link them.
            this.transport = Underdark.configureTransport(123456, this.nodeId, this, null, application.getApplicationContext(), kinds);
        }
    }

    /**
     * Defining a running node
     *
     * @param activity activity for selected Node
     */
    public void setCurrentActivity(BaseActivity activity) {
        this.activity = activity;
        // A node that is already running is not started again. The activity reference is updated
        // either way.
        if (!running) {
            this.start();
        }
    }

    /**
     * Restarts the connection with other devices after repeated calls while no device is linked
     */
    public void restartNode() {
        if (this.links.size() > 0) {
            return;
        }

        // The node only restarts on every third call made while nothing is linked, and the counter
        // then resets.
        if (this.nodeRestartCount >= 2) {
            this.stop();
            this.start();
            this.nodeRestartCount = 0;
        } else {
            this.nodeRestartCount++;
        }
    }

    /**
     * Start Node if it is not running
     */
    public void start() {
        if (!this.running && this.transport != null) {
            this.running = true;
            this.transport.start();
        }
    }

    /**
     * Stops node if it is running
     */
    public void stop() {
        if (this.running && this.transport != null) {
            this.running = false;
            this.transport.stop();
        }
    }

    /**
     * @return current linked devices
     */
    public ArrayList<Link> getLinks() {
        return this.links;
    }

    /**
     * @return the count of frames sent and received
     */
    public int getFramesCount() {
        return this.framesCount;
    }

    /**
     * Broadcasts a frame to all the devices linked
     *
     * @param bytes - frames to be sent to all
     */
    public void broadcastFrame(byte[] bytes) {
        // One is counted per broadcast, not per link. With no links the frame goes nowhere but is
        // still counted.
        this.framesCount++;

        for (Link l : this.links) {
            l.sendFrame(bytes);
        }
    }

    /**
     * @return kinds of transportation
     */
    public EnumSet<TransportKind> getKinds() {
        return kinds;
    }

    /**
     * Hands the current activity to the transport
     */
    @Override
    public void transportNeedsActivity(Transport transport, ActivityCallback callback) {
        callback.accept(this.activity);
    }

    /**
     * If link is connected, add it to the links arraylist
     * and ask for an sync from the host device
     */
    @Override
    public void transportLinkConnected(Transport transport, Link link) {
        links.add(link);

        if (this.activity != null) {
            // A new link prompts the current activity to ask for a team sync.
            activity.requestSyncTeams();
        }

        TeamsHandler.getInstance().updateDeviceConnectivityStatus(String.valueOf(link.getNodeId()), true);
    }

    /**
     * if the device gets disconnected it is removed from the links arraylist
     */
    @Override
    public void transportLinkDisconnected(Transport transport, Link link) {
        links.remove(link);

        // Once the last link drops, this device becomes the host and the frame count starts over.
        if (links.isEmpty()) {
            framesCount = 0;
            GameSessionHandler.getInstance().setHostDeviceId(nodeId + "");
        }

        TeamsHandler.getInstance().updateDeviceConnectivityStatus(String.valueOf(link.getNodeId()), false);
    }

    /**
     * Passes a frame received from a device to the current activity
     */
    @Override
    public void transportLinkDidReceiveFrame(Transport transport, Link link, byte[] bytes) {
        framesCount++;
        // This assumes an activity has already been set through setCurrentActivity. A frame that
        // arrives earlier throws.
        activity.receiveFrameData(bytes);
    }

    /**
     * @param nodeID - the ID of the node
     * @return boolean if the node is active or not
     */
    public boolean isNodeActive(String nodeID) {
        for (Link l : this.links) {
            // Node IDs are compared as decimal strings, matching the form used by TeamsHandler.
            if (nodeID.equals(String.valueOf(l.getNodeId()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Get the current node ID
     */
    public long getNodeId() {
        return nodeId;
    }

    /**
     * @return the current transport to send data across devices
     */
    public Transport getTransport() {
        return transport;
    }
}
