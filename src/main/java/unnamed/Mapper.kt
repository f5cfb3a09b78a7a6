/*
 * Base for untyped transforms. toString joins the results of classSimpleName and hexAddress with
 * @.
 */
package unnamed

abstract class Mapper {
	abstract fun transform(data: Any?): Any?
	
	override fun toString(): String {
		return "${classSimpleName(this)}@${hexAddress(this)}"
	}
}
