package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;

/**
 * Filters for packets with a particular packet ID.
 */
public class PacketIDFilter implements PacketFilter {

    private String packetID;

    /**
     * Creates a new packet ID filter using the specified ID. The filter will return
     * <tt>true</tt> for each packet with the same ID.
     *
     * @param packetID the ID to filter for.
     */
    public PacketIDFilter(String packetID) {
        // Rejecting null here lets accept() call equals on the stored ID without a check.
        if (packetID == null) {
            throw new IllegalArgumentException("Packet ID cannot be null.");
        }
        this.packetID = packetID;
    }

    @Override
    public boolean accept(Packet packet) {
        // Packets with a null ID never match; the comparison is case-sensitive.
        return packetID.equals(packet.getPacketID());
    }

    @Override
    public String toString() {
        return "PacketIDFilter by id: " + packetID;
    }
}
