package oracle.pgx.loaders;

import java.util.List;

import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.TwoTablesDatastore;
import oracle.pgx.config.TwoTablesRdbmsGraphConfig;
import oracle.pgx.loaders.api.FormatDetector;
import oracle.pgx.loaders.api.Loader;
import oracle.pgx.loaders.location.GraphLocation;
import oracle.pgx.runtime.TaskContext;
import oracle.pgx.runtime.graphconstruction.GraphBuilderListener;

/**
 * Base of the loader facades of two-tables graphs, one facade a datastore.
 */
public abstract class AbstractTwoTablesLoaderFacade {
  protected abstract TwoTablesDatastore getDatastore();

  protected abstract boolean matchesDatastoreType(GraphLocation graphLocation);

  public abstract Loader getLoader(TaskContext taskContext, List<GraphBuilderListener> listeners,
      GraphConfig graphConfig);

  public abstract FormatDetector<GraphLocation> getFormatDetector(GraphLocation graphLocation);

  /**
   * True when the config is a two-tables config of this facade's datastore.
   */
  public boolean matches(GraphConfig graphConfig) {
    // A null config, another config type or another datastore all give false, since instanceof is
    // false for null.
    return graphConfig instanceof TwoTablesRdbmsGraphConfig config
        && config.getDatastore() == getDatastore();
  }

  /**
   * Only the datastore type decides; each subclass defines how a location shows it.
   */
  public boolean matches(GraphLocation graphLocation) {
    return matchesDatastoreType(graphLocation);
  }
}
