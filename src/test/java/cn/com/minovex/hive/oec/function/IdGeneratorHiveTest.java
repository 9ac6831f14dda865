package cn.com.minovex.hive.oec.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import standin.HiveRunner;
import standin.StandIns;

public class IdGeneratorHiveTest {

    @Test
    public void selectGivesOneDistinctServiceIdPerRow() throws Exception {
        System.setProperty("dubbo.registry.address", "127.0.0.1:2192");
        System.setProperty("DUBBO_IP_TO_REGISTRY", "127.1");
        StandIns.start(2192, 20892);
        File rowsFile = File.createTempFile("rows", ".txt");
        // One line per row, so the table gets five rows, a to e.
        Files.write(rowsFile.toPath(), Arrays.asList("a", "b", "c", "d", "e"));
        List<String> rows = HiveRunner.run(
                "CREATE TABLE t (name STRING)",
                "LOAD DATA LOCAL INPATH '" + rowsFile + "' INTO TABLE t",
                "CREATE TEMPORARY FUNCTION next_id AS 'cn.com.minovex.hive.oec.function.IdGenerator'",
                "SELECT next_id('test', 1L) FROM t");
        assertEquals(5, rows.size());
        Set<Long> ids = new HashSet<>();
        for (String row : rows) {
            long id = Long.parseLong(row);
            assertTrue(id >= 1 && id <= 10000);
            ids.add(id);
        }
        assertEquals(5, ids.size());
    }
}
