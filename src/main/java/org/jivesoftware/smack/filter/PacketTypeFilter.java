package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;

/**
 * Filters for packets that are instances of a given packet class.
 */
public class PacketTypeFilter implements PacketFilter {

    Class packetType;

    /**
     * Creates a new type filter for the specified packet type.
     *
     * @param packetType a type of packet.
     */
    public PacketTypeFilter(Class packetType) {
        // Checked once so accept() only ever tests packet subclasses; a null type throws
        // NullPointerException here.
        if (!Packet.class.isAssignableFrom(packetType)) {
            throw new IllegalArgumentException("Packet type must be a sub-class of Packet.");
        }
        this.packetType = packetType;
    }

    @Override
    public boolean accept(Packet packet) {
        // isInstance is false for a null packet and true for subclasses of the given type.
        return packetType.isInstance(packet);
    }

    @Override
    public String toString() {
        return "PacketTypeFilter: " + packetType.getName();
    }
}
