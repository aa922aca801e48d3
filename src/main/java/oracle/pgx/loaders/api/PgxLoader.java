package oracle.pgx.loaders.api;

/**
 * Loads a graph with the parser of its loading context.
 */
public class PgxLoader implements Loader {
  private final GraphLoadingContext loadingContext;

  public PgxLoader(GraphLoadingContext loadingContext) {
    this.loadingContext = loadingContext;
  }

  @Override
  public void load() throws Exception {
    // Runs the parser made when the context was built; its exceptions pass through.
    loadingContext.getParser().load();
  }
}
