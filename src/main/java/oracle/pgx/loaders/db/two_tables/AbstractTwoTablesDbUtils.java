package oracle.pgx.loaders.db.two_tables;

import java.util.ArrayList;
import java.util.List;

import oracle.pgx.config.TwoTablesRdbmsGraphConfig;

/**
 * Helpers shared by the database utils.
 */
public abstract class AbstractTwoTablesDbUtils implements TwoTablesDbUtils {
  /**
   * The schema, else the username, else null.
   */
  protected static String getSchemaOrUsername(TwoTablesRdbmsGraphConfig graphConfig) {
    // Only null falls back to the username; an empty schema string is still used.
    return graphConfig.getSchema() != null ? graphConfig.getSchema() : graphConfig.getUsername();
  }

  /**
   * A new list of the names, which the caller may add to.
   */
  protected static List<String> getNames(List<String> names) {
    // A copy, because config lists come from List.of and cannot be added to.
    return new ArrayList<>(names);
  }
}
