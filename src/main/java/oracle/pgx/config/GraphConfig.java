package oracle.pgx.config;

/**
 * Base of graph configs.
 */
public abstract class GraphConfig {
}
