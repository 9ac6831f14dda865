package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.hive.conf.HiveConf;
import org.apache.hadoop.hive.ql.DriverFactory;
import org.apache.hadoop.hive.ql.IDriver;
import org.apache.hadoop.hive.ql.session.SessionState;

/**
 * Stand-in for the Hive command line, which cannot be had here: opens an in-process Hive session
 * (embedded Derby metastore, local filesystem, both in a new work folder) and runs the HiveQL
 * statements, separated by ';', of the file given on its command line, printing each result row.
 */
public class HiveRunner {

    public static void main(String[] args) throws Exception {
        String hiveQl = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        for (String row : run(hiveQl.split(";"))) {
            System.out.println(row);
        }
        System.exit(0);
    }

    /**
     * Runs the statements in a new session and returns the result rows of all of them.
     */
    public static List<String> run(String... statements) throws Exception {
        File work = Files.createTempDirectory("hive").toFile();
        // System properties, so that every HiveConf made in this JVM, also by Hive's own threads, sees them
        System.setProperty("derby.stream.error.file", work + "/derby.log");
        System.setProperty("javax.jdo.option.ConnectionURL", "jdbc:derby:;databaseName=" + work + "/metastore_db;create=true");
        System.setProperty("hive.metastore.uris", "");
        System.setProperty("hive.metastore.schema.verification", "false");
        System.setProperty("datanucleus.schema.autoCreateAll", "true");
        System.setProperty("hive.metastore.warehouse.dir", work + "/warehouse");
        System.setProperty("hive.exec.scratchdir", work + "/scratch");
        System.setProperty("hive.exec.local.scratchdir", work + "/local-scratch");
        System.setProperty("hive.fetch.task.conversion", "more");
        System.setProperty("hive.support.concurrency", "false");
        System.setProperty("hive.execution.engine", "mr");
        HiveConf conf = new HiveConf();
        conf.set("fs.defaultFS", "file:///");
        SessionState.start(conf);
        IDriver driver = DriverFactory.newDriver(conf);
        List<String> rows = new ArrayList<>();
        for (String statement : statements) {
            if (!statement.trim().isEmpty()) {
                // The value returned by run is not examined here, so later statements still run;
                // the Hive CLI running a file stops at the first statement that fails unless
                // hive.cli.errors.ignore is set.
                driver.run(statement);
                while (driver.getResults(rows)) {
                }
            }
        }
        return rows;
    }
}
