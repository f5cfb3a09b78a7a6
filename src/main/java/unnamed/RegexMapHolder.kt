/*
 * Wraps a String-keyed map of RegexPattern values in a single holder object.
 */
package unnamed

class RegexMapHolder(val regexMap: Map<String, RegexPattern>)
