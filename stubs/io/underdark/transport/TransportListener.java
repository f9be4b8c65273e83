// Stand-in for io.underdark.transport.TransportListener (Underdark library). No radio is involved:
// the callbacks come from in-process links, on the transport's handler (the main looper by default).
package io.underdark.transport;

import android.app.Activity;

public interface TransportListener {
    interface ActivityCallback {
        void accept(Activity activity);
    }

    void transportNeedsActivity(Transport transport, ActivityCallback callback);

    void transportLinkConnected(Transport transport, Link link);

    void transportLinkDisconnected(Transport transport, Link link);

    void transportLinkDidReceiveFrame(Transport transport, Link link, byte[] frameData);
}
