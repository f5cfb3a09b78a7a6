/*
 * Private abstract class whose private constructor allows no subclasses outside its body.
 */
package unnamed

private abstract class SingleValueBase<T> private constructor()
