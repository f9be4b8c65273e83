// Stand-in for io.underdark.transport.Transport (Underdark library). No radio is involved:
// a started transport links with the other started transports of the same app id in this process.
package io.underdark.transport;

public interface Transport {
    void start();

    void stop();
}
