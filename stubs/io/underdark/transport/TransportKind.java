// Stand-in for io.underdark.transport.TransportKind (Underdark library). No radio is involved:
// the kinds only label a transport; all transports are linked inside this process.
package io.underdark.transport;

public enum TransportKind {
    WIFI,
    BLUETOOTH
}
