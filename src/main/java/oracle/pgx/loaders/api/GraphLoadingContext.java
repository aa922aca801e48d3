package oracle.pgx.loaders.api;

import java.util.List;
import java.util.function.BiFunction;

import oracle.pgx.runtime.TaskContext;
import oracle.pgx.runtime.graphconstruction.GraphBuilderListener;

/**
 * What a loader needs: the parser that the factory makes from the parsing context and listeners.
 */
public class GraphLoadingContext {
  private final Loader parser;

  public <P> GraphLoadingContext(TaskContext taskContext, List<GraphBuilderListener> listeners,
      P parsingContext, BiFunction<P, List<GraphBuilderListener>, Loader> parserFactory) {
    // The parser is built once, here, so every load through this context uses the same one. The
    // task context is not kept.
    parser = parserFactory.apply(parsingContext, listeners);
  }

  Loader getParser() {
    return parser;
  }
}
