#!/usr/bin/env bash
# Starts or stops the PostgreSQL server of the metadata storage service: a cluster of its own,
# owned by the user postgres when run as root, listening on 127.0.0.1.
#   bin/postgres.sh start   installs Debian's postgresql if it is missing, creates the cluster the
#                           first time, starts it unless it runs, creates role and database ms
#                           (password ms) and applies ms/src/main/resources/ms-schema.sql
#   bin/postgres.sh stop    stops the cluster
# Settings (environment): POSTGRES_DIR (cluster, socket and log; default target/postgres, or
# /tmp/a9-postgres when the user postgres cannot reach this folder), POSTGRES_PORT (5432).
set -euo pipefail
cd "$(dirname "$0")/.."

dir="${POSTGRES_DIR:-$PWD/target/postgres}"
port="${POSTGRES_PORT:-5432}"
schema="$PWD/ms/src/main/resources/ms-schema.sql"

bindir() {
    ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1
}

# Runs a command as the cluster's owner: postgres when this script runs as root.
as_owner() {
    if [ "$(id -u)" = 0 ]; then
        runuser -u postgres -- "$@"
    else
        "$@"
    fi
}

# As root the cluster belongs to postgres, which must reach its folder: under a folder closed to
# it (such as /root) the default one is /tmp/a9-postgres.
resolve_dir() {
    if [ "$(id -u)" = 0 ] && [ -z "${POSTGRES_DIR:-}" ] && ! runuser -u postgres -- test -x "$PWD" 2>/dev/null; then
        dir=/tmp/a9-postgres
    fi
}

running() {
    [ -n "$(bindir)" ] && [ -s "$dir/data/PG_VERSION" ] && as_owner "$(bindir)/pg_ctl" -D "$dir/data" status >/dev/null 2>&1
}

start() {
    if [ -z "$(bindir)" ]; then
        echo "Installing Debian's postgresql"
        apt-get update -q
        DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
    fi
    local bin
    bin="$(bindir)"
    resolve_dir
    mkdir -p "$dir"
    dir="$(cd "$dir" && pwd)"
    if [ "$(id -u)" = 0 ]; then
        chown postgres: "$dir"
    fi
    if [ ! -s "$dir/data/PG_VERSION" ]; then
        as_owner "$bin/initdb" -D "$dir/data" -U postgres -E UTF8 --locale=C \
            --auth-local=trust --auth-host=scram-sha-256 >"$dir/initdb.log"
    fi
    if ! running; then
        echo "Starting PostgreSQL (port $port) with data in $dir/data, log $dir/postgres.log"
        as_owner "$bin/pg_ctl" -D "$dir/data" -l "$dir/postgres.log" -w -s \
            -o "-p $port -k $dir -c listen_addresses=127.0.0.1" start
    fi
    as_owner "$bin/psql" -h "$dir" -p "$port" -U postgres -d postgres -q -v ON_ERROR_STOP=1 <<'SQL'
SELECT 'CREATE ROLE ms LOGIN PASSWORD ''ms''' WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'ms')
\gexec
SELECT 'CREATE DATABASE ms OWNER ms' WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = 'ms')
\gexec
SQL
    as_owner env PGOPTIONS="-c client_min_messages=warning" \
        "$bin/psql" -h "$dir" -p "$port" -U ms -d ms -q -v ON_ERROR_STOP=1 <"$schema"
    echo "PostgreSQL is up (port $port), database ms ready"
}

stop() {
    resolve_dir
    if running; then
        as_owner "$(bindir)/pg_ctl" -D "$dir/data" -w -s -m fast stop
        echo "PostgreSQL stopped"
    fi
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
