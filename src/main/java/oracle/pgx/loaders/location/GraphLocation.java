package oracle.pgx.loaders.location;

/**
 * Location of a graph source.
 */
public interface GraphLocation {
}
