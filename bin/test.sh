#!/usr/bin/env bash
# README command 1: builds everything and runs all the tests. Starts the servers the tests need
# (installing what is missing) and stops them again at the end.
set -euo pipefail
cd "$(dirname "$0")/.."

stop_servers() {
    bin/cassandra.sh stop
    bin/postgres.sh stop
}
trap stop_servers EXIT

bin/cassandra.sh start
bin/postgres.sh start
mvn -B verify
