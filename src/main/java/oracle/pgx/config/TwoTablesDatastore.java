package oracle.pgx.config;

/**
 * Where a two-tables graph is stored.
 */
public enum TwoTablesDatastore {
  /**
   * The only datastore, and the one the config always reports.
   */
  RDBMS
}
