package oracle.pgx.loaders.api;

/**
 * Detects the format of a graph source at a location.
 */
public interface FormatDetector<L> {
}
