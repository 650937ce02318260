#!/usr/bin/env bash
# README command 2: starts the metadata storage service in the foreground (Ctrl-C stops it) at
# http://127.0.0.1:8080/ms. Starts PostgreSQL (bin/postgres.sh) and Cassandra (bin/cassandra.sh)
# unless they run, builds the launcher and the WAR, then runs the launcher in GlassFish 3.1.2.2
# embedded. Arguments are passed to java, e.g. -DDB_TYPE=cassandra-cql -DPORT=9042 to override a
# setting of launcher/src/main/resources/launcher.properties.
set -euo pipefail
cd "$(dirname "$0")/.."

bin/postgres.sh start
bin/cassandra.sh start
mvn -B -q -pl launcher -am package -DskipTests

# GlassFish 3 on JDK 17: the opens and exports it needs, and the stand-ins of stubs/ for the JDK
# classes it links against (launcher/jvm.options, shared with the integration tests).
exec java -Xmx1g @launcher/jvm.options "$@" -jar launcher/target/launcher.jar
