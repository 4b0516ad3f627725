-- Stands in for the XMPP server the app and the set-top box talk through (Debian's prosody).
-- Template: prosody.sh writes a copy with @XMPP_DIR@ replaced by its temp dir and starts prosody on it.

run_as_root = true
daemonize = false

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = { }
legacy_ssl_ports = { }

modules_enabled = { "roster", "saslauth", "legacyauth", "disco", "ping" }
modules_disabled = { "s2s", "offline" }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

certificates = "@XMPP_DIR@/certs"
data_path = "@XMPP_DIR@/data"
pidfile = "@XMPP_DIR@/prosody.pid"
log = {
	info = "@XMPP_DIR@/prosody.log";
	error = "@XMPP_DIR@/prosody.err";
}

VirtualHost "localhost"
