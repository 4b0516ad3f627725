package org.jivesoftware.smack.b;

import org.jivesoftware.smack.packet.e;

/**
 * Filters for packets with a particular packet ID.
 */
public class b implements a {

    private String a;

    /**
     * Creates a new packet ID filter using the specified ID. The filter will return
     * <tt>true</tt> for each packet with the same ID.
     *
     * @param packetID the ID to filter for.
     */
    public b(String packetID) {
        // Rejecting null here lets a() call equals on the stored ID without a check.
        if (packetID == null) {
            throw new IllegalArgumentException("Packet ID cannot be null.");
        }
        this.a = packetID;
    }

    @Override
    public boolean a(e packet) {
        // Packets with a null ID never match; the comparison is case-sensitive.
        return a.equals(packet.h());
    }

    @Override
    public String toString() {
        return "PacketIDFilter by id: " + a;
    }
}
