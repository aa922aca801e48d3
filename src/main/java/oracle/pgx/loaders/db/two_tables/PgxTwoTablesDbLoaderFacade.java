/*
 * Builds loaders for graphs whose vertices and edges sit in two database tables; a graph location
 * never selects this facade. getLoader checks that the config is a TwoTablesRdbmsGraphConfig and
 * pairs it with a TwoTablesDbUtilsPgx in a parsing context. It passes that context, with the
 * TwoTablesDbParser constructor, to a GraphLoadingContext that drives a PgxLoader.
 */
package oracle.pgx.loaders.db.two_tables;

import java.util.List;

import javax.annotation.Nullable;

import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.TwoTablesDatastore;
import oracle.pgx.config.TwoTablesRdbmsGraphConfig;
import oracle.pgx.loaders.AbstractTwoTablesLoaderFacade;
import oracle.pgx.loaders.api.FormatDetector;
import oracle.pgx.loaders.api.GraphLoadingContext;
import oracle.pgx.loaders.api.Loader;
import oracle.pgx.loaders.api.PgxLoader;
import oracle.pgx.loaders.location.GraphLocation;
import oracle.pgx.runtime.TaskContext;
import oracle.pgx.runtime.graphconstruction.GraphBuilderListener;

/**
 * Database loader facade for PGX in-memory analyst. Loads two-tables graphs described by a
 * {@link TwoTablesRdbmsGraphConfig}, using {@link TwoTablesDbUtilsPgx} and
 * {@link TwoTablesDbParser}.
 */
public class PgxTwoTablesDbLoaderFacade extends AbstractTwoTablesLoaderFacade {
  @Override
  protected TwoTablesDatastore getDatastore() {
    return TwoTablesDatastore.RDBMS;
  }


  @Override
  protected boolean matchesDatastoreType(GraphLocation graphLocation) {
    // Never matched by location
    return false;
  }


  @Override
  public Loader getLoader(TaskContext taskContext, List<GraphBuilderListener> listeners,
      GraphConfig graphConfig) {
    assert this.matches(graphConfig);
    // The assert above runs only when assertions are enabled, so this explicit check is what
    // protects the cast below.
    if (!(graphConfig instanceof TwoTablesRdbmsGraphConfig)) {
      throw new IllegalArgumentException(ErrorMessages.getMessage("INVALID_DATASTORE",
          graphConfig.getClass().getSimpleName(), this.getDatastore()));
    }
    TwoTablesDbUtils dbUtils = new TwoTablesDbUtilsPgx();
    TwoTablesDbGraphParsingContext parsingContext =
        new TwoTablesDbGraphParsingContext((TwoTablesRdbmsGraphConfig) graphConfig, dbUtils);
    // The parser is passed as a constructor reference, so parser instances are made later, not
    // here.
    GraphLoadingContext loadingContext =
        new GraphLoadingContext(taskContext, listeners, parsingContext, TwoTablesDbParser::new);
    return new PgxLoader(loadingContext);
  }

  @Nullable
  @Override
  public FormatDetector<GraphLocation> getFormatDetector(GraphLocation graphLocation) {
    // No format detector exists for this datastore; callers must handle null, as the annotation
    // marks.
    return null;
  }
}
