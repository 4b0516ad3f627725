#!/bin/bash
# Stands in for the XMPP server the app and the set-top box talk through: starts Debian's prosody
# (apt-get install -y --no-install-recommends prosody lua-unbound) on 127.0.0.1:5222 as a child,
# with its config, data, pid file and logs in a temp dir, registers accounts and stops it again.
#
# Usage (the temp dir is $XMPP_DIR, default /tmp/standin-xmpp):
#   prosody.sh start                 write $XMPP_DIR/prosody.cfg.lua from the template beside this
#                                    script (fresh data), start prosody and wait until 5222 accepts
#   prosody.sh register USER PASS    create USER@localhost with password PASS
#   prosody.sh stop                  stop the prosody that start left, by its pid
#   prosody.sh status                say whether it runs

set -u

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
DIR="${XMPP_DIR:-/tmp/standin-xmpp}"
CFG="$DIR/prosody.cfg.lua"
PIDF="$DIR/child.pid"
PORT=5222

port_open() {
	(exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null
}

running_pid() {
	local pid
	[ -f "$PIDF" ] || return 1
	pid="$(cat "$PIDF")"
	[ -n "$pid" ] && kill -0 "$pid" 2>/dev/null && echo "$pid"
}

start() {
	if running_pid >/dev/null; then
		echo "prosody already runs (pid $(cat "$PIDF"), dir $DIR)" >&2
		return 1
	fi
	if port_open; then
		echo "port $PORT is taken by another process" >&2
		return 1
	fi
	mkdir -p "$DIR"
	rm -rf "$DIR/data" "$DIR/certs"
	rm -f "$DIR"/prosody.log "$DIR"/prosody.err "$DIR"/console.log "$DIR"/prosody.pid "$PIDF"
	mkdir -p "$DIR/data" "$DIR/certs"
	sed "s|@XMPP_DIR@|$DIR|g" "$HERE/prosody.cfg.lua" > "$CFG"

	prosody --config "$CFG" -F </dev/null >"$DIR/console.log" 2>&1 &
	local pid=$!
	echo "$pid" > "$PIDF"

	local i
	for i in $(seq 1 100); do
		if ! kill -0 "$pid" 2>/dev/null; then
			echo "prosody exited at start; see $DIR/console.log and $DIR/prosody.err" >&2
			cat "$DIR/console.log" >&2
			rm -f "$PIDF"
			return 1
		fi
		if port_open; then
			echo "prosody runs (pid $pid, dir $DIR, port $PORT)"
			return 0
		fi
		sleep 0.1
	done
	echo "prosody did not open port $PORT within 10 s" >&2
	stop
	return 1
}

register() {
	if [ $# -ne 2 ]; then
		echo "usage: $0 register USER PASS" >&2
		return 2
	fi
	if [ ! -f "$CFG" ]; then
		echo "no config in $DIR; run start first" >&2
		return 1
	fi
	prosodyctl --config "$CFG" register "$1" localhost "$2"
}

stop() {
	local pid i
	if ! pid="$(running_pid)"; then
		echo "prosody does not run (dir $DIR)"
		rm -f "$PIDF"
		return 0
	fi
	kill -TERM "$pid"
	for i in $(seq 1 50); do
		kill -0 "$pid" 2>/dev/null || break
		sleep 0.1
	done
	if kill -0 "$pid" 2>/dev/null; then
		kill -KILL "$pid"
	fi
	rm -f "$PIDF"
	echo "prosody stopped (pid $pid)"
}

status() {
	local pid
	if pid="$(running_pid)"; then
		echo "prosody runs (pid $pid, dir $DIR)"
	else
		echo "prosody does not run (dir $DIR)"
		return 1
	fi
}

cmd="${1:-}"
[ $# -gt 0 ] && shift
case "$cmd" in
	start) start ;;
	register) register "$@" ;;
	stop) stop ;;
	status) status ;;
	*) echo "usage: $0 start | register USER PASS | stop | status   (dir: \$XMPP_DIR, default /tmp/standin-xmpp)" >&2; exit 2 ;;
esac
