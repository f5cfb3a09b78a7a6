/*
 * Data class grouping two Long dates, launch and view counts, and a shown flag.
 */
package unnamed

data class AppRateDataBundle (
    val nextDate:Long,
     val currentVersionDate:Long,
     val numberOfLaunches:Int,
     val numberOfViews:Int,
     val firstAppRateWasShown:Boolean
)
