package oracle.pgx.loaders.db.two_tables;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.pgx.common.types.IdType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.config.TwoTablesRdbmsGraphConfig;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Database util for PGX in-memory analyst. Reads vertices and edges of a two-tables graph through
 * an already opened connection; storing graphs is not supported.
 */
public final class TwoTablesDbUtilsPgx extends AbstractTwoTablesDbUtils {

  private static final int MAX_DATABASE_OBJECT_NAME_LENGTH = 30;

  /**
   * Only connections[0] is used; the partition and numConnections values alone decide which rows
   * this call returns.
   */
  @Override
  public ResultSet[] readVerticesAndProperties(TwoTablesRdbmsGraphConfig graphConfig,
      Connection[] connections, int numConnections, int partition) throws SQLException {
    String schemaOrUsername = getSchemaOrUsername(graphConfig);
    String vertexTableName = graphConfig.getNodesTableName();

    if (schemaOrUsername != null) {
      vertexTableName = schemaOrUsername + "." + vertexTableName;
    }
    Connection connection = connections[0];
    String columnNames = getVertexColumnNames(graphConfig);
    IdType vertexIdType = graphConfig.getVertexIdType();
    // Vertices are partitioned by the vertex key column
    String query = createQuery(columnNames, vertexTableName, graphConfig.getNodesKeyColumn(),
        vertexIdType, numConnections, partition);
    PreparedStatement preparedStatement = connection.prepareStatement(query);
    try {
      preparedStatement.setFetchSize(graphConfig.getMaxPrefetchedRows());
      ResultSet result = preparedStatement.executeQuery();
      // The caller owns the returned result set and its statement and must close them.
      return new ResultSet[] {result};
    } catch (SQLException e) {
      preparedStatement.close();
      throw e;
    }
  }


  /**
   * Edges are partitioned by the source vertex column, so all edges from one vertex land in the
   * same partition.
   */
  @Override
  public ResultSet[] readEdgesAndProperties(TwoTablesRdbmsGraphConfig graphConfig,
      Connection[] connections, int numConnections, int partition) throws SQLException {
    String schemaOrUsername = getSchemaOrUsername(graphConfig);
    String edgeTableName = graphConfig.getEdgesTableName();

    if (schemaOrUsername != null) {
      edgeTableName = schemaOrUsername + "." + edgeTableName;
    }
    Connection connection = connections[0];
    String columnNames = getEdgeColumnNames(graphConfig);
    IdType vertexIdType = graphConfig.getVertexIdType();
    String query = createQuery(columnNames, edgeTableName, graphConfig.getFromNidColumn(),
        vertexIdType, numConnections, partition);
    PreparedStatement preparedStatement = connection.prepareStatement(query);
    try {
      preparedStatement.setFetchSize(graphConfig.getMaxPrefetchedRows());
      ResultSet result = preparedStatement.executeQuery();
      return new ResultSet[] {result};
    } catch (SQLException e) {
      preparedStatement.close();
      throw e;
    }
  }


  /**
   * The key column is appended after the property columns, and the label column comes last when it
   * is loaded, so readers must expect this column order.
   */
  private String getVertexColumnNames(TwoTablesRdbmsGraphConfig graphConfig) {
    String nodesColumnsDelimiter = ", ";
    List<String> columnNames = getNames(graphConfig.getVertexProps());
    columnNames.add(graphConfig.getNodesKeyColumn());
    if (graphConfig.isVertexLabelsLoadingEnabled()) {
      columnNames.add(graphConfig.getNodesLabelColumn());
    }
    return String.join(nodesColumnsDelimiter, columnNames);
  }


  /**
   * Column order is properties, optional edge key, destination, source, then optional label.
   */
  private String getEdgeColumnNames(TwoTablesRdbmsGraphConfig graphConfig) {
    String edgesColumnsDelimiter = ", ";
    List<String> columnNames = getNames(graphConfig.getEdgeProps());
    if (graphConfig.isLoadEdgeKeys()) {
      columnNames.add(graphConfig.getEdgesKeyColumn());
    }
    columnNames.add(graphConfig.getToNidColumn());
    columnNames.add(graphConfig.getFromNidColumn());
    if (graphConfig.isEdgeLabelLoadingEnabled()) {
      columnNames.add(graphConfig.getEdgesLabelColumn());
    }
    return String.join(edgesColumnsDelimiter, columnNames);
  }


  /**
   * Create query to select elements which are loaded to the partition. The select query uses a
   * predicate based on a modulo operation over the given column and the number of connections to
   * select only the elements of the given partition.
   * @param columnNames columns to select
   * @param tableName table name of the element (vertex or edge table)
   * @param nidColumn column used for partitioning (vertex key column or from nid column)
   * @param idType vertex id type from graph config
   * @param numConnections number of connections
   * @param partition partition between 0 and N-1
   * @return query to select elements with given partition
   */
  private static String createQuery(String columnNames, String tableName, String nidColumn,
      IdType idType, int numConnections, int partition) {
    // Example: numConnections 4 and partition 1 on an INTEGER key produce a WHERE clause of
    // MOD(ABS(key),4)=1, so every row falls in exactly one of partitions 0 to 3.
    StringBuilder query = new StringBuilder();

    // The PARALLEL(1) hint limits each query to serial execution, because parallelism comes from
    // running one query per partition.
    query.append("SELECT /*+ PARALLEL(1) */ ");
    query.append(columnNames);
    query.append(" FROM  ( SELECT * FROM ");
    query.append(tableName);
    query.append(" )");
    switch (idType) {
      case STRING:
        // String keys are hashed to a number with ORA_HASH (maximum bucket 99) before the modulo
        query.append(" WHERE MOD(ORA_HASH(").append(nidColumn).append(", 99),");
        break;
      case INTEGER:
      case LONG:
        // Integer keys are used by absolute value, so negative keys fall in a partition 0 to N-1
        query.append(" WHERE MOD(ABS(").append(nidColumn).append("),");
        break;
      default:
        throw new IllegalArgumentException(
            ErrorMessages.getMessage("UNSUPPORTED_KEY_TYPE", idType));
    }
    // numConnections must be at least 1; with 0 the database's MOD returns its first argument and
    // partitions no longer split the rows.
    query.append(numConnections + ")=" + partition);
    return query.toString();
  }


  /**
   * Storing graphs is not supported; this and the following table operations always throw.
   */
  @Override
  public void prepareVertexTable(TwoTablesRdbmsGraphConfig graphConfig, Connection connection,
      boolean vertexLabelsLoadingEnabled) {
    throw new NotImplementedException("not implemented");
  }


  @Override
  public void prepareEdgeTable(TwoTablesRdbmsGraphConfig graphConfig, Connection connection) {
    throw new NotImplementedException("not implemented");
  }


  @Override
  public void dropTables(TwoTablesRdbmsGraphConfig graphConfig, Connection connection)
      throws SQLException {
    throw new NotImplementedException("not implemented");
  }


  @Override
  public void validateTablesNotExist(TwoTablesRdbmsGraphConfig graphConfig, Connection connection) {
    throw new NotImplementedException("not implemented");
  }
}
