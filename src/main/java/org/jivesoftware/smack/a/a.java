package org.jivesoftware.smack.a;

import java.io.Reader;
import java.io.Writer;

import javax.swing.JFrame;

import org.jivesoftware.smack.ab;
import org.jivesoftware.smack.n;
import org.jivesoftware.smack.util.c;
import org.jivesoftware.smack.util.e;
import org.jivesoftware.smack.util.f;
import org.jivesoftware.smack.util.g;

/**
 * Debugger that shows the raw data sent and received through the connection in a Swing window.
 */
public class a implements b {

    private ab b = null;
    private Writer d;
    private Reader e ;

    /**
     * g and f_2 are the listeners carried over each time a new writer or reader is wrapped.
     */
    private g g;
    private e f_2;

    private JFrame a;

    private n c;

    /**
     * Returns the Reader to use by the reader in order to read the incoming traffic.
     *
     * @return the Reader to use by the reader in order to read the incoming traffic.
     */
    @Override
    public Reader a() {
        return e;
    }

    /**
     * Moves the reader listener from the current debug reader to a new debug reader
     * wrapping the given reader.
     *
     * @param reader the reader to use by the reader in order to read the incoming traffic.
     * @return the Reader to use by the reader in order to read the incoming traffic.
     */
    @Override
    public Reader a(Reader reader) {
        if (this.e != null) {
            ((org.jivesoftware.smack.util.b) this.e).b(this.f_2);
        }
        // When set, e holds a util.b wrapper. f_2 was removed from it
        // so only the new wrapper reports traffic.
        this.e = new org.jivesoftware.smack.util.b(reader);
        ((org.jivesoftware.smack.util.b) this.e).a(f_2);
        return this.e;
    }

    /**
     * Moves the writer listener from the current debug writer to a new debug writer
     * wrapping the given writer.
     *
     * @param writer the writer to use by the writer in order to send the outgoing traffic.
     * @return the Writer to use by the writer in order to send the outgoing traffic.
     */
    @Override
    public Writer a(Writer writer) {
        if (this.d != null) {
            ((c) this.d).b(this.g);
        }
        // When set, d holds a c wrapper. g is moved across, so outgoing traffic is reported
        // once, by the new writer only.
        this.d = new c(writer);
        // Add the writer listener to the new debug writer
        ((c) this.d).a(g);
        return this.d;
    }

    /**
     * Updates the title of the debug window for the given user.
     */
    @Override
    public void a(String jid) {
        // When f.a returns an empty string the title has no user name before the @.
        String username = "".equals(f.a(jid)) ? "" : f.d(jid);

        // Title format: "Smack Debug Window -- name@" + b.b() + ":" + b.d() + "/" + f.c(jid).
        String title = "Smack Debug Window -- " + username + "@" + b.b()+":"+b.d();
        title += "/" + f.c(jid);
        a.setTitle(title);
    }

    @Override
    public Writer b() {
        return d;
    }

    @Override
    public n c() {
        return c;
    }

    @Override
    public n d() {
        return null;
    }
}
