// Stand-in for io.underdark.transport.Link (Underdark library). No radio is involved:
// a link joins two transports of this process and hands frames over in memory.
package io.underdark.transport;

public interface Link {
    /** The node id of the transport at the other end. */
    long getNodeId();

    /** Sends the bytes to the other end; they arrive in order on its handler. */
    void sendFrame(byte[] frameData);
}
