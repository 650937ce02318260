-- Keyspace and table of the NoSQL drivers (nosqldriver-cassandra: Hector over Thrift, DATA_COLUMN_NAME=DATA;
-- nosqldriver-cql: the CQL driver, which quotes the names). Applied by bin/cassandra.sh start.
CREATE KEYSPACE IF NOT EXISTS a9 WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};
CREATE TABLE IF NOT EXISTS a9.records (key text PRIMARY KEY, "DATA" blob, filename text, mime text, "data-length" int) WITH COMPACT STORAGE;
