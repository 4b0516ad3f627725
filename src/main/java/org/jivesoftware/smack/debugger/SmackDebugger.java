package org.jivesoftware.smack.debugger;

import java.io.Reader;
import java.io.Writer;

import org.jivesoftware.smack.PacketListener;

/**
 * A debugger that can wrap the reader and writer of a connection in order to trace its traffic.
 */
public interface SmackDebugger
{

    /**
     * Returns the Reader to use by the reader in order to read the incoming traffic.
     *
     * @return the Reader to use by the reader in order to read the incoming traffic.
     */
    public Reader getReader();

    /**
     * Returns the Writer to use by the writer in order to send the outgoing traffic.
     *
     * @return the Writer to use by the writer in order to send the outgoing traffic.
     */
    public Writer getWriter();

    public PacketListener getReaderListener();

    /**
     * Callers must allow for null here: the Swing debugger in this package always returns null.
     */
    public PacketListener getWriterListener();

    /**
     * Returns the Reader to use by the reader in order to read the incoming traffic. The debugger
     * may return a different reader than the one that was passed in the parameter.
     *
     * @param reader the reader to use by the reader in order to read the incoming traffic.
     * @return the Reader to use by the reader in order to read the incoming traffic.
     */
    public Reader newConnectionReader(Reader reader);

    /**
     * Returns the Writer to use by the writer in order to send the outgoing traffic. The debugger
     * may return a different writer than the one that was passed in the parameter.
     *
     * @param writer the writer to use by the writer in order to send the outgoing traffic.
     * @return the Writer to use by the writer in order to send the outgoing traffic.
     */
    public Writer newConnectionWriter(Writer writer);
    
    /**
     * Called with the user's JID; the Swing debugger rebuilds its window title from it, so the
     * window must already exist.
     */
    public void userHasLogged(String user);
}
