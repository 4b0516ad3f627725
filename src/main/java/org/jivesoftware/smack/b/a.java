package org.jivesoftware.smack.b;

import org.jivesoftware.smack.packet.e;

/**
 * Defines the interface for a class that will filter packets.
 */
public interface a {

    /**
     * Tests whether or not the specified packet should pass the filter.
     *
     * @param packet the packet to test.
     * @return true if and only if <tt>packet</tt> passes the filter.
     */
    public boolean a(e packet);
}
