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
        HiveConf conf = new HiveConf();
        conf.set("javax.jdo.option.ConnectionURL", "jdbc:derby:;databaseName=" + work + "/metastore_db;create=true");
        conf.set("hive.metastore.uris", "");
        conf.set("hive.metastore.schema.verification", "false");
        conf.set("datanucleus.schema.autoCreateAll", "true");
        conf.set("fs.defaultFS", "file:///");
        conf.set("hive.metastore.warehouse.dir", work + "/warehouse");
        conf.set("hive.exec.scratchdir", work + "/scratch");
        conf.set("hive.exec.local.scratchdir", work + "/local-scratch");
        conf.set("hive.fetch.task.conversion", "more");
        conf.set("hive.support.concurrency", "false");
        conf.set("hive.execution.engine", "mr");
        SessionState.start(conf);
        IDriver driver = DriverFactory.newDriver(conf);
        List<String> rows = new ArrayList<>();
        for (String statement : statements) {
            if (!statement.trim().isEmpty()) {
                driver.run(statement);
                while (driver.getResults(rows)) {
                }
            }
        }
        return rows;
    }
}
