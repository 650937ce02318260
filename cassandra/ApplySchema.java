import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;

/**
 * Applies a CQL file (statements ending with ';', lines starting with '--' left out) through the
 * CQL driver. Run by bin/cassandra.sh as a single-file program: ApplySchema host port file.
 */
public class ApplySchema {

    public static void main(String[] args) throws Exception {
        StringBuilder cql = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(args[2]), StandardCharsets.UTF_8)) {
            if (!line.trim().startsWith("--")) {
                cql.append(line).append('\n');
            }
        }
        Cluster cluster = Cluster.builder().addContactPoint(args[0]).withPort(Integer.parseInt(args[1])).build();
        try {
            Session session = cluster.connect();
            for (String statement : cql.toString().split(";")) {
                if (!statement.trim().isEmpty()) {
                    session.execute(statement);
                }
            }
        } finally {
            cluster.close();
        }
    }
}
