// Stand-in for io.underdark.Underdark (Underdark library): configureTransport.
// No radio is involved: the returned transport links, in memory, with every other started
// transport of the same app id in this process.
package io.underdark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.underdark.transport.Link;
import io.underdark.transport.Transport;
import io.underdark.transport.TransportKind;
import io.underdark.transport.TransportListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public final class Underdark {
    private static final Object LOCK = new Object();
    private static final List<LocalTransport> started = new ArrayList<>();

    private Underdark() {
    }

    /** A null handler means the main looper. Context and kinds are not needed without a radio. */
    public static Transport configureTransport(int appId, long nodeId, TransportListener listener,
                                               Handler handler, Context context,
                                               EnumSet<TransportKind> kinds) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return new LocalTransport(appId, nodeId, listener, handler);
    }

    private static final class LocalTransport implements Transport {
        final int appId;
        final long nodeId;
        final TransportListener listener;
        final Handler handler;
        final List<LocalLink> links = new ArrayList<>();

        LocalTransport(int appId, long nodeId, TransportListener listener, Handler handler) {
            this.appId = appId;
            this.nodeId = nodeId;
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void start() {
            synchronized (LOCK) {
                if (started.contains(this)) {
                    return;
                }
                for (LocalTransport other : started) {
                    if (other.appId != appId) {
                        continue;
                    }
                    LocalLink mine = new LocalLink(this, other);
                    LocalLink theirs = new LocalLink(other, this);
                    mine.peer = theirs;
                    theirs.peer = mine;
                    links.add(mine);
                    other.links.add(theirs);
                    mine.post(() -> listener.transportLinkConnected(this, mine));
                    theirs.post(() -> other.listener.transportLinkConnected(other, theirs));
                }
                started.add(this);
            }
        }

        @Override
        public void stop() {
            synchronized (LOCK) {
                if (!started.remove(this)) {
                    return;
                }
                for (LocalLink mine : links) {
                    LocalLink theirs = mine.peer;
                    mine.open = false;
                    theirs.open = false;
                    LocalTransport other = theirs.owner;
                    other.links.remove(theirs);
                    theirs.post(() -> other.listener.transportLinkDisconnected(other, theirs));
                    mine.post(() -> listener.transportLinkDisconnected(this, mine));
                }
                links.clear();
            }
        }
    }

    /** One end of a link: held by owner, pointing at remote. */
    private static final class LocalLink implements Link {
        final LocalTransport owner;
        final LocalTransport remote;
        LocalLink peer;
        boolean open = true;

        LocalLink(LocalTransport owner, LocalTransport remote) {
            this.owner = owner;
            this.remote = remote;
        }

        void post(Runnable r) {
            owner.handler.post(r);
        }

        @Override
        public long getNodeId() {
            return remote.nodeId;
        }

        /** May be called from any thread; delivery is posted to the receiver's handler. */
        @Override
        public void sendFrame(byte[] frameData) {
            final byte[] copy = Arrays.copyOf(frameData, frameData.length);
            synchronized (LOCK) {
                if (!open) {
                    return;
                }
                final LocalLink theirs = peer;
                theirs.post(() -> remote.listener.transportLinkDidReceiveFrame(remote, theirs, copy));
            }
        }
    }
}
