#!/bin/sh
# Starts/stops the stand-in servers on loopback: server.js (REST, OTP, region) on 8090 and the
# legacy Firebase realtime server (npm firebase-server) on 8091. Logs and pid files in stubs/run/.
# Usage: stubs/servers.sh start|stop|status
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
SRV="$DIR/server" RUN="$DIR/run"
mkdir -p "$RUN"

running() { [ -f "$RUN/$1.pid" ] && kill -0 "$(cat "$RUN/$1.pid")" 2>/dev/null; }

port_up() { node -e "require('net').connect($1,'127.0.0.1').on('connect',()=>process.exit(0)).on('error',()=>process.exit(1))"; }

launch() { # name port command...
  name=$1 port=$2; shift 2
  if running "$name"; then echo "$name already running (pid $(cat "$RUN/$name.pid"))"; return; fi
  if port_up "$port"; then echo "port $port is taken by another process" >&2; exit 1; fi
  (cd "$SRV" && exec nohup "$@" </dev/null >>"$RUN/$name.log" 2>&1) &
  echo $! >"$RUN/$name.pid"
  i=0
  until port_up "$port"; do
    i=$((i + 1))
    if [ $i -gt 100 ] || ! running "$name"; then echo "$name did not start, see $RUN/$name.log" >&2; exit 1; fi
    sleep 0.2
  done
  echo "$name listening on 127.0.0.1:$port (pid $(cat "$RUN/$name.pid"), log $RUN/$name.log)"
}

case "$1" in
  start)
    [ -f "$SRV/node_modules/firebase-server/bin/firebase-server.js" ] ||
      (cd "$SRV" && npm install --no-package-lock --no-audit --no-fund)
    launch api 8090 node server.js 8090 127.0.0.1
    launch firebase 8091 node node_modules/firebase-server/bin/firebase-server.js -p 8091 -a 127.0.0.1 -n 127.0.0.1:8091
    echo "OTP codes are written to $RUN/otp.log"
    ;;
  stop)
    for name in api firebase; do
      if running "$name"; then kill "$(cat "$RUN/$name.pid")" && echo "$name stopped"; fi
      rm -f "$RUN/$name.pid"
    done
    ;;
  status)
    for name in api firebase; do
      if running "$name"; then echo "$name running (pid $(cat "$RUN/$name.pid"))"; else echo "$name stopped"; fi
    done
    ;;
  *) echo "usage: $0 start|stop|status" >&2; exit 2 ;;
esac
