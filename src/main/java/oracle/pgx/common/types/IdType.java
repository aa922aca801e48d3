package oracle.pgx.common.types;

/**
 * Type of vertex ids.
 */
public enum IdType {
  /**
   * The parser reads vertex keys as Integer, Long or String accordingly.
   */
  INTEGER, LONG, STRING
}
