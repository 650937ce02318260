#!/usr/bin/env bash
# Starts or stops one local Cassandra 3.11 node, run from its Maven Central jars (cassandra/pom.xml)
# with cassandra/cassandra.yaml, serving Thrift (Hector) and CQL on 127.0.0.1.
#   bin/cassandra.sh start   launches it in the background, waits for the CQL and Thrift ports,
#                            applies cassandra/schema.cql and records the PID
#   bin/cassandra.sh stop    stops the recorded PID
# Settings (environment): CASSANDRA_DIR (data, log and PID; default target/cassandra),
# CASSANDRA_CQL_PORT (9042), CASSANDRA_THRIFT_PORT (9160), CASSANDRA_STORAGE_PORT (7000),
# CASSANDRA_JMX_PORT (7199).
set -euo pipefail
cd "$(dirname "$0")/.."

dir="${CASSANDRA_DIR:-$PWD/target/cassandra}"
cql_port="${CASSANDRA_CQL_PORT:-9042}"
thrift_port="${CASSANDRA_THRIFT_PORT:-9160}"
storage_port="${CASSANDRA_STORAGE_PORT:-7000}"
jmx_port="${CASSANDRA_JMX_PORT:-7199}"
pid_file="$dir/cassandra.pid"
log="$dir/cassandra.log"

running() {
    [ -f "$pid_file" ] && kill -0 "$(cat "$pid_file")" 2>/dev/null
}

port_open() {
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null
}

start() {
    mkdir -p "$dir"
    dir="$(cd "$dir" && pwd)"
    pid_file="$dir/cassandra.pid"
    log="$dir/cassandra.log"
    if [ ! -s "$dir/classpath.txt" ]; then
        mvn -B -q -f cassandra/pom.xml dependency:build-classpath -Dmdep.outputFile="$dir/classpath.txt"
    fi
    local cp
    cp="$(cat "$dir/classpath.txt")"
    if ! running; then
        echo "Starting Cassandra (CQL $cql_port, Thrift $thrift_port) with data in $dir, log $log"
        java -Xms512M -Xmx512M -cp "$cp" \
            -Dcassandra.config="file://$PWD/cassandra/cassandra.yaml" \
            -Dcassandra.storagedir="$dir/data" \
            -Dcassandra.native_transport_port="$cql_port" -Dcassandra.rpc_port="$thrift_port" \
            -Dcassandra.storage_port="$storage_port" -Dcassandra.jmx.local.port="$jmx_port" \
            -Dcassandra-foreground=yes -Dcassandra.ring_delay_ms=1000 \
            -Dcassandra.skip_wait_for_gossip_to_settle=0 -Djava.net.preferIPv4Stack=true \
            -Djdk.attach.allowAttachSelf=true -Dio.netty.tryReflectionSetAccessible=true \
            --add-exports java.base/jdk.internal.misc=ALL-UNNAMED \
            --add-exports java.base/jdk.internal.ref=ALL-UNNAMED \
            --add-exports java.base/sun.nio.ch=ALL-UNNAMED \
            --add-exports java.management.rmi/com.sun.jmx.remote.internal.rmi=ALL-UNNAMED \
            --add-exports java.rmi/sun.rmi.registry=ALL-UNNAMED \
            --add-exports java.rmi/sun.rmi.server=ALL-UNNAMED \
            --add-exports java.sql/java.sql=ALL-UNNAMED \
            --add-opens java.base/java.lang=ALL-UNNAMED \
            --add-opens java.base/java.lang.reflect=ALL-UNNAMED \
            --add-opens java.base/java.io=ALL-UNNAMED \
            --add-opens java.base/java.nio=ALL-UNNAMED \
            --add-opens java.base/java.net=ALL-UNNAMED \
            --add-opens java.base/java.util=ALL-UNNAMED \
            --add-opens java.base/java.util.concurrent=ALL-UNNAMED \
            --add-opens java.base/java.util.concurrent.atomic=ALL-UNNAMED \
            --add-opens java.base/jdk.internal.loader=ALL-UNNAMED \
            --add-opens java.base/jdk.internal.ref=ALL-UNNAMED \
            --add-opens java.base/jdk.internal.reflect=ALL-UNNAMED \
            --add-opens java.base/sun.nio.ch=ALL-UNNAMED \
            org.apache.cassandra.service.CassandraDaemon >"$log" 2>&1 </dev/null &
        echo $! >"$pid_file"
    fi
    local waited=0
    until port_open "$cql_port" && port_open "$thrift_port"; do
        if ! running || [ "$waited" -ge 180 ]; then
            echo "Cassandra did not start; the end of $log:" >&2
            tail -n 30 "$log" >&2
            stop
            return 1
        fi
        sleep 1
        waited=$((waited + 1))
    done
    java -cp "$cp" cassandra/ApplySchema.java 127.0.0.1 "$cql_port" cassandra/schema.cql >>"$log" 2>&1
    echo "Cassandra is up (PID $(cat "$pid_file")), schema applied"
}

stop() {
    if running; then
        local pid waited=0
        pid="$(cat "$pid_file")"
        kill "$pid"
        while kill -0 "$pid" 2>/dev/null; do
            if [ "$waited" -ge 60 ]; then
                kill -9 "$pid"
            fi
            sleep 1
            waited=$((waited + 1))
        done
        echo "Cassandra stopped (PID $pid)"
    fi
    rm -f "$pid_file"
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
