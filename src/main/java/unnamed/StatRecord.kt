/*
 * A Realm-stored statistics row holding a code, a name, a count, three double values and a
 * timestamp, all defaulted.
 */
package unnamed

import io.realm.RealmObject

open class StatRecord(var code:String="",
                      var name:String="",
                      var count:Int = 0,
                      var firstValue:Double = 0.0,
                      var secondValue:Double= 0.0,
                      var thirdValue:Double = 0.0,
                      var timeStamp:Long = 0):RealmObject()
