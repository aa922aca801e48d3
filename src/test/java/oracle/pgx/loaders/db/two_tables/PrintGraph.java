package oracle.pgx.loaders.db.two_tables;

import java.io.FileReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;

import oracle.pgx.config.TwoTablesRdbmsGraphConfig;
import oracle.pgx.runtime.TaskContext;
import oracle.pgx.runtime.graphconstruction.GraphBuilderListener;

/**
 * Example: loads the graph that the properties file named by the one argument describes and prints
 * a line per vertex and per edge.
 */
public class PrintGraph {
  public static void main(String[] args) throws Exception {
    // args[0] is the properties file; with no argument this throws ArrayIndexOutOfBoundsException.
    new PgxTwoTablesDbLoaderFacade().getLoader(new TaskContext(),
        List.of(printer(System.out::println)), new TwoTablesRdbmsGraphConfig(read(args[0]))).load();
  }

  static Properties read(String file) throws Exception {
    Properties properties = new Properties();
    // FileReader decodes with the platform default charset.
    try (Reader reader = new FileReader(file)) {
      properties.load(reader);
    }
    return properties;
  }

  /**
   * A listener that hands a line per vertex and per edge to the output.
   */
  static GraphBuilderListener printer(Consumer<String> output) {
    return new GraphBuilderListener() {
      @Override
      public void addVertex(Object key, String label, Map<String, Object> properties) {
        // A null label prints as "null"; properties print in HashMap order.
        output.accept("vertex " + key + " " + label + " " + properties);
      }

      @Override
      public void addEdge(Long edgeKey, Object source, Object destination, String label,
          Map<String, Object> properties) {
        // An edge key that is not loaded prints as "null".
        output.accept("edge " + edgeKey + " " + source + " -> " + destination + " " + label + " "
            + properties);
      }
    };
  }
}
