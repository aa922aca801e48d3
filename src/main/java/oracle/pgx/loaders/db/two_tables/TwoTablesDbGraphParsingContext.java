package oracle.pgx.loaders.db.two_tables;

import oracle.pgx.config.TwoTablesRdbmsGraphConfig;

/**
 * The config and database util that a parser reads a two-tables graph with.
 */
public record TwoTablesDbGraphParsingContext(TwoTablesRdbmsGraphConfig graphConfig,
    TwoTablesDbUtils dbUtils) {
}
