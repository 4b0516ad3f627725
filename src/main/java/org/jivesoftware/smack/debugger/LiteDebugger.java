package org.jivesoftware.smack.debugger;

import java.io.Reader;
import java.io.Writer;

import javax.swing.JFrame;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.util.ObservableReader;
import org.jivesoftware.smack.util.ObservableWriter;
import org.jivesoftware.smack.util.ReaderListener;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.util.WriterListener;

/**
 * Debugger that shows the raw data sent and received through the connection in a Swing window.
 */
public class LiteDebugger implements SmackDebugger {

    private Connection connection = null;
    private Writer writer;
    private Reader reader ;

    /**
     * writerListener and readerListener are the listeners carried over each time a new writer or
     * reader is wrapped.
     */
    private WriterListener writerListener;
    private ReaderListener readerListener;

    private JFrame frame;

    private PacketListener listener;

    /**
     * Returns the Reader to use by the reader in order to read the incoming traffic.
     *
     * @return the Reader to use by the reader in order to read the incoming traffic.
     */
    @Override
    public Reader getReader() {
        return reader;
    }

    /**
     * Moves the reader listener from the current debug reader to a new debug reader
     * wrapping the given reader.
     *
     * @param reader the reader to use by the reader in order to read the incoming traffic.
     * @return the Reader to use by the reader in order to read the incoming traffic.
     */
    @Override
    public Reader newConnectionReader(Reader reader) {
        if (this.reader != null) {
            ((ObservableReader) this.reader).removeReaderListener(this.readerListener);
        }
        // When set, reader holds an ObservableReader. readerListener was removed from it
        // so only the new wrapper reports traffic.
        this.reader = new ObservableReader(reader);
        ((ObservableReader) this.reader).addReaderListener(readerListener);
        return this.reader;
    }

    /**
     * Moves the writer listener from the current debug writer to a new debug writer
     * wrapping the given writer.
     *
     * @param writer the writer to use by the writer in order to send the outgoing traffic.
     * @return the Writer to use by the writer in order to send the outgoing traffic.
     */
    @Override
    public Writer newConnectionWriter(Writer writer) {
        if (this.writer != null) {
            ((ObservableWriter) this.writer).removeWriterListener(this.writerListener);
        }
        // When set, writer holds an ObservableWriter. writerListener is moved across, so outgoing
        // traffic is reported once, by the new writer only.
        this.writer = new ObservableWriter(writer);
        // Add the writer listener to the new debug writer
        ((ObservableWriter) this.writer).addWriterListener(writerListener);
        return this.writer;
    }

    /**
     * Updates the title of the debug window for the given user.
     */
    @Override
    public void userHasLogged(String jid) {
        // When parseName returns an empty string the title has no user name before the @.
        String username = "".equals(StringUtils.parseName(jid)) ? "" : StringUtils.parseBareAddress(jid);

        String title = "Smack Debug Window -- " + username + "@" + connection.getServiceName()+":"+connection.getPort();
        title += "/" + StringUtils.parseResource(jid);
        frame.setTitle(title);
    }

    @Override
    public Writer getWriter() {
        return writer;
    }

    @Override
    public PacketListener getReaderListener() {
        return listener;
    }

    @Override
    public PacketListener getWriterListener() {
        return null;
    }
}
