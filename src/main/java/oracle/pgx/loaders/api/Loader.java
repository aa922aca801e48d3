package oracle.pgx.loaders.api;

/**
 * Loads a graph into its listeners.
 */
public interface Loader {
  /**
   * Any exception may be thrown; PgxLoader passes it on unchanged.
   */
  void load() throws Exception;
}
