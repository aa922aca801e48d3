/*
 * Tests the two-tables database loader facade against the example properties file. Loads go
 * through a printing listener that collects one text line per vertex and per edge; the lines are
 * sorted so that the order of partitions and rows does not matter. Other tests cover which configs
 * and locations the facade matches, its error on a foreign config, and the util's refusal of every
 * table-writing operation.
 */
package oracle.pgx.loaders.db.two_tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.TwoTablesRdbmsGraphConfig;
import oracle.pgx.loaders.location.GraphLocation;

import org.apache.commons.lang3.NotImplementedException;
import org.junit.Test;

public class PgxTwoTablesDbLoaderFacadeTest {
  private final PgxTwoTablesDbLoaderFacade facade = new PgxTwoTablesDbLoaderFacade();

  /**
   * Reads the example file relative to the working directory, overrides only the id type, and
   * passes a null task context.
   */
  private List<String> load(String vertexIdType) throws Exception {
    Properties properties = PrintGraph.read("example/graph.properties");
    properties.setProperty("vertex_id_type", vertexIdType);
    List<String> lines = new ArrayList<>();
    facade.getLoader(null, List.of(PrintGraph.printer(lines::add)),
        new TwoTablesRdbmsGraphConfig(properties)).load();
    Collections.sort(lines);
    return lines;
  }

  @Test
  public void loadsEachVertexAndEdgeOnceOverPartitions() throws Exception {
    // Each vertex and edge appears exactly once although rows come from several partitions; in
    // sorted order "edge" lines come before "vertex" lines and "-1" sorts before "1".
    assertEquals(List.of("edge 10 1 -> -1 knows {SINCE=2020}", "edge 11 -1 -> 1 knows {SINCE=2021}",
        "edge 12 1 -> 3 lives_in {SINCE=2019}", "vertex -1 person {NAME=Bob}",
        "vertex 1 person {NAME=Ann}", "vertex 3 city {NAME=Oslo}"), load("long"));
  }

  @Test
  public void loadsStringKeysPartitionedByHash() throws Exception {
    // Keys print as the same text whether read as Long or String, so both loads must yield equal
    // sorted lines.
    assertEquals(load("long"), load("string"));
  }

  @Test
  public void matchesAndLoadsOnlyTwoTablesDbConfigs() {
    GraphConfig other = new GraphConfig() {
    };
    // Even empty properties match, because the datastore getter always answers RDBMS.
    assertTrue(facade.matches(new TwoTablesRdbmsGraphConfig(new Properties())));
    assertFalse(facade.matches(other));
    assertFalse(facade.matches((GraphLocation) null));
    assertNull(facade.getFormatDetector(null));
    // A config that is not a two-tables database config is refused with an
    // IllegalArgumentException whose message names the RDBMS datastore.
    assertTrue(assertThrows(IllegalArgumentException.class,
        () -> facade.getLoader(null, List.of(), other)).getMessage().contains("RDBMS"));
  }

  @Test
  public void refusesToStoreGraphs() {
    TwoTablesDbUtilsPgx dbUtils = new TwoTablesDbUtilsPgx();
    // Each call throws NotImplementedException even with null arguments.
    assertThrows(NotImplementedException.class, () -> dbUtils.prepareVertexTable(null, null, true));
    assertThrows(NotImplementedException.class, () -> dbUtils.prepareEdgeTable(null, null));
    assertThrows(NotImplementedException.class, () -> dbUtils.dropTables(null, null));
    assertThrows(NotImplementedException.class, () -> dbUtils.validateTablesNotExist(null, null));
  }
}
