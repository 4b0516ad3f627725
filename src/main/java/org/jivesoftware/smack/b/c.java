package org.jivesoftware.smack.b;

import org.jivesoftware.smack.packet.e;

/**
 * Filters for packets that are instances of a given packet class.
 */
public class c implements a {

    Class a;

    /**
     * Creates a new type filter for the specified packet type.
     *
     * @param packetType a type of packet.
     */
    public c(Class packetType) {
        // Checked once so a() only ever tests packet subclasses; a null type throws
        // NullPointerException here.
        if (!e.class.isAssignableFrom(packetType)) {
            throw new IllegalArgumentException("Packet type must be a sub-class of Packet.");
        }
        this.a = packetType;
    }

    @Override
    public boolean a(e packet) {
        // isInstance is false for a null packet and true for subclasses of the given type.
        return a.isInstance(packet);
    }

    @Override
    public String toString() {
        return "PacketTypeFilter: " + a.getName();
    }
}
