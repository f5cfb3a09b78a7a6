/*
 * Member-less marker interface; covariant R makes Producer<Sub> a Producer<Super>.
 */
package unnamed

interface Producer<out R>
