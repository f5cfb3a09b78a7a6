package unnamed

/**
 * What a link resolves to: a record by id, a record by alias, a plain URL.
 */
abstract class BaseRecord
