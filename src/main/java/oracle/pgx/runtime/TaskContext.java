package oracle.pgx.runtime;

/**
 * Context of the task that loads a graph.
 */
public class TaskContext {
}
