/*
 * Pairs a success flag with a PackageInfo that may be null.
 */
package unnamed

import android.content.pm.PackageInfo

data class GetPackageInfoResult(
    val successful :Boolean,
    val packageInfo : PackageInfo?,
)
