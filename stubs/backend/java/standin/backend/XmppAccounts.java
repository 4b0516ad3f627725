// Stand-in for the app's backend server (the real one can't be had): the XMPP server's accounts.
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where the server creates the XMPP accounts a bind hands out (the phone's and the box's). The
 * server has no XMPP server of its own: a test or the start command plugs one in with
 * {@link BackendServer#setXmppAccounts}; with none set, binding registers nothing.
 */
public interface XmppAccounts {
	/**
	 * Creates the account user@domain with this password, or sets the password of an existing
	 * one. user is the local part of the JID (before '@'); every account lives on the XMPP
	 * domain of the box JIDs in the seed.
	 */
	void register(String user, String password) throws Exception;

	/**
	 * Registers through the prosody stand-in: runs "script register USER PASS" (stubs/xmpp/
	 * prosody.sh; it reads XMPP_DIR from this process's environment) and fails with its output
	 * when it exits non-zero.
	 */
	public static XmppAccounts prosody(final String script) {
		return (user, password) -> {
			ProcessBuilder builder = new ProcessBuilder(script, "register", user, password);
			builder.redirectErrorStream(true);
			Process process = builder.start();
			process.getOutputStream().close();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				output.write(buffer, 0, n);
			}
			int exit = process.waitFor();
			if (exit != 0) {
				throw new IOException(script + " register " + user + " exited " + exit + ": "
						+ output.toString("UTF-8").trim());
			}
		};
	}
}
