/*
 * Maps a filter value to the parser template that produces T.
 */
package unnamed

interface ResultProvider<T> {

  fun resolve(type: FilterValue<Any>): ParserTemplate<T>
}
