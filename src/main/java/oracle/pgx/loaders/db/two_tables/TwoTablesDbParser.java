/*
 * Loads a two-tables graph partition by partition, one partition per configured connection, handed
 * to every listener. For each partition it opens a connection, asks the database util for that
 * partition's vertex rows and then its edge rows, and converts each row into listener calls. Each
 * row puts the configured property columns first, in config order, then key and label columns. The
 * key type is fixed once in the constructor from the configured id type and is used to read every
 * vertex key and edge endpoint.
 */
package oracle.pgx.loaders.db.two_tables;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.pgx.common.types.IdType;
import oracle.pgx.config.TwoTablesRdbmsGraphConfig;
import oracle.pgx.loaders.api.Loader;
import oracle.pgx.runtime.graphconstruction.GraphBuilderListener;

/**
 * Reads a two-tables graph partition by partition, one connection each, and tells every listener
 * of each vertex and edge.
 */
public class TwoTablesDbParser implements Loader {
  private final TwoTablesRdbmsGraphConfig config;
  private final TwoTablesDbUtils dbUtils;
  private final List<GraphBuilderListener> listeners;
  /**
   * The class that result.getObject converts key columns to: Integer, Long or String.
   */
  private final Class<?> keyType;

  public TwoTablesDbParser(TwoTablesDbGraphParsingContext parsingContext,
      List<GraphBuilderListener> listeners) {
    config = parsingContext.graphConfig();
    dbUtils = parsingContext.dbUtils();
    this.listeners = listeners;
    IdType idType = config.getVertexIdType();
    // Any id type other than INTEGER or LONG falls through to String.
    keyType = idType == IdType.INTEGER ? Integer.class
        : idType == IdType.LONG ? Long.class : String.class;
  }

  @Override
  public void load() throws SQLException {
    int numConnections = config.getNumConnections();
    // Partitions run one after another; each connection is closed before the next opens, and a
    // count of zero or less reads nothing.
    for (int partition = 0; partition < numConnections; partition++) {
      try (Connection connection = DriverManager.getConnection(config.getJdbcUrl(),
          config.getUsername(), config.getPassword())) {
        // The util takes an array of connections, so the current one is wrapped alone and only
        // element 0 of each returned array is read.
        Connection[] connections = {connection};
        readVertices(dbUtils.readVerticesAndProperties(config, connections, numConnections,
            partition)[0]);
        readEdges(dbUtils.readEdgesAndProperties(config, connections, numConnections,
            partition)[0]);
      }
    }
  }

  private void readVertices(ResultSet result) throws SQLException {
    List<String> names = config.getVertexProps();
    // Try-with-resources closes the result set first and then the statement that made it.
    try (Statement statement = result.getStatement(); result) {
      while (result.next()) {
        Map<String, Object> properties = getProperties(result, names);
        // The key follows the property columns: with two properties the key is column 3 and the
        // label column 4.
        Object key = result.getObject(names.size() + 1, keyType);
        String label = config.isVertexLabelsLoadingEnabled()
            ? result.getString(names.size() + 2) : null;
        for (GraphBuilderListener listener : listeners) {
          listener.addVertex(key, label, properties);
        }
      }
    }
  }

  private void readEdges(ResultSet result) throws SQLException {
    List<String> names = config.getEdgeProps();
    try (Statement statement = result.getStatement(); result) {
      while (result.next()) {
        Map<String, Object> properties = getProperties(result, names);
        // With one property and edge keys on: property in 1, edge key 2, destination 3, source 4,
        // label 5; with edge keys off each of these shifts down by one.
        int column = names.size() + 1;
        Long edgeKey = config.isLoadEdgeKeys() ? result.getObject(column++, Long.class) : null;
        Object destination = result.getObject(column++, keyType);
        Object source = result.getObject(column++, keyType);
        String label = config.isEdgeLabelLoadingEnabled() ? result.getString(column) : null;
        for (GraphBuilderListener listener : listeners) {
          // The column read as destination is passed in the destination position and the one read
          // as source in the source position.
          listener.addEdge(edgeKey, source, destination, label, properties);
        }
      }
    }
  }

  private static Map<String, Object> getProperties(ResultSet result, List<String> names)
      throws SQLException {
    // JDBC columns are 1-based, so property i comes from column i + 1; with no names the map stays
    // empty, and a repeated name keeps the later column's value.
    Map<String, Object> properties = new HashMap<>();
    for (int i = 0; i < names.size(); i++) {
      properties.put(names.get(i), result.getObject(i + 1));
    }
    return properties;
  }
}
