package oracle.pgx.runtime.graphconstruction;

import java.util.Map;

/**
 * Told of each vertex and edge of a graph being loaded.
 */
public interface GraphBuilderListener {
  void addVertex(Object key, String label, Map<String, Object> properties);

  /**
   * The parser passes null edgeKey and label when those are not loaded.
   */
  void addEdge(Long edgeKey, Object source, Object destination, String label,
      Map<String, Object> properties);
}
