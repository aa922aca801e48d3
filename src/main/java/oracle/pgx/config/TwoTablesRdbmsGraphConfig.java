/*
 * Reads the settings of a graph kept as one vertex table and one edge table from a Properties
 * object, turning each raw string into the type its getter returns. No getter caches: each one
 * reads the held Properties on every call, so changes made to that object after construction show
 * up in later calls. Absent keys give null, false or an empty list, except the number of
 * connections (1), the prefetch row count (1000) and the vertex id type (LONG). The datastore is
 * fixed at RDBMS whatever the properties say.
 */
package oracle.pgx.config;

import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.pgx.common.types.IdType;

/**
 * Config of a graph stored as a vertex table and an edge table in a database. Each key is its
 * getter's name in snake case.
 */
public class TwoTablesRdbmsGraphConfig extends GraphConfig {
  private final Properties properties;

  public TwoTablesRdbmsGraphConfig(Properties properties) {
    this.properties = properties;
  }

  private String get(String key) {
    return properties.getProperty(key);
  }

  private boolean isSet(String key) {
    // Boolean.parseBoolean gives true only for "true" in any letter case, so an absent key or any
    // other text reads as false.
    return Boolean.parseBoolean(get(key));
  }

  /** Comma-separated column names. */
  private List<String> getList(String key) {
    String names = properties.getProperty(key, "").trim();
    // The regex swallows spaces around each comma, so " a , b " gives [a, b]; a blank or absent
    // value gives an empty list rather than [""].
    return names.isEmpty() ? List.of() : List.of(names.split("\\s*,\\s*"));
  }

  public TwoTablesDatastore getDatastore() {
    return TwoTablesDatastore.RDBMS;
  }

  public String getJdbcUrl() {
    return get("jdbc_url");
  }

  public String getUsername() {
    return get("username");
  }

  public String getPassword() {
    return get("password");
  }

  public String getSchema() {
    return get("schema");
  }

  public int getNumConnections() {
    // A value that is not an integer throws NumberFormatException on every call.
    return Integer.parseInt(properties.getProperty("num_connections", "1"));
  }

  public int getMaxPrefetchedRows() {
    return Integer.parseInt(properties.getProperty("max_prefetched_rows", "1000"));
  }

  public IdType getVertexIdType() {
    // Upper-casing with Locale.ROOT keeps the mapping stable across default locales, so "long"
    // becomes LONG; a name that is not an IdType constant throws IllegalArgumentException.
    return IdType.valueOf(properties.getProperty("vertex_id_type", "long").toUpperCase(Locale.ROOT));
  }

  public String getNodesTableName() {
    return get("nodes_table_name");
  }

  public String getNodesKeyColumn() {
    return get("nodes_key_column");
  }

  public String getNodesLabelColumn() {
    return get("nodes_label_column");
  }

  public boolean isVertexLabelsLoadingEnabled() {
    return isSet("vertex_labels_loading_enabled");
  }

  public List<String> getVertexProps() {
    return getList("vertex_props");
  }

  public String getEdgesTableName() {
    return get("edges_table_name");
  }

  public boolean isLoadEdgeKeys() {
    return isSet("load_edge_keys");
  }

  public String getEdgesKeyColumn() {
    return get("edges_key_column");
  }

  public String getFromNidColumn() {
    return get("from_nid_column");
  }

  public String getToNidColumn() {
    return get("to_nid_column");
  }

  public boolean isEdgeLabelLoadingEnabled() {
    return isSet("edge_label_loading_enabled");
  }

  public String getEdgesLabelColumn() {
    return get("edges_label_column");
  }

  public List<String> getEdgeProps() {
    return getList("edge_props");
  }
}
