/*
 * Names the database work on a two-tables graph that one implementation supplies: reading one
 * partition of vertex rows or edge rows, and preparing, dropping or checking the tables. The
 * parser calls only the two read methods, passing the partition count and an index from 0 up to
 * that count minus one.
 */
package oracle.pgx.loaders.db.two_tables;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.pgx.config.TwoTablesRdbmsGraphConfig;

/**
 * Database operations on the vertex table and the edge table of a two-tables graph.
 */
public interface TwoTablesDbUtils {
  /**
   * The parser reads only element 0 of the returned array and closes that result set along with
   * its statement.
   */
  ResultSet[] readVerticesAndProperties(TwoTablesRdbmsGraphConfig graphConfig,
      Connection[] connections, int numConnections, int partition) throws SQLException;

  ResultSet[] readEdgesAndProperties(TwoTablesRdbmsGraphConfig graphConfig,
      Connection[] connections, int numConnections, int partition) throws SQLException;

  void prepareVertexTable(TwoTablesRdbmsGraphConfig graphConfig, Connection connection,
      boolean vertexLabelsLoadingEnabled);

  void prepareEdgeTable(TwoTablesRdbmsGraphConfig graphConfig, Connection connection);

  void dropTables(TwoTablesRdbmsGraphConfig graphConfig, Connection connection)
      throws SQLException;

  void validateTablesNotExist(TwoTablesRdbmsGraphConfig graphConfig, Connection connection);
}
