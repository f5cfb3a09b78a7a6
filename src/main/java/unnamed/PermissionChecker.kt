/*
 * Chooses the permission provider by Android SDK level. Level 34 or higher, or an unknown level,
 * gets PermissionProviderApi34. Lower levels get the base class's provider. The level is read
 * once, by reflection, from Build.VERSION.SDK_INT.
 */
package unnamed

open class SdkPermissionChecker : BasePermissionChecker() {

    override fun createPermissionProvider(): PermissionProvider {
        return when {
            isSdkAtLeast(34) -> {
                PermissionProviderApi34()
            }

            else -> {
                super.createPermissionProvider()
            }
        }
    }

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(sdkInt: Int): Boolean {
        ReflectedBuildVersion.sdkInt?.let { deviceSdkInt ->
            return deviceSdkInt >= sdkInt
        }
        return true
    }

    // SDK_INT read through reflection; null when it can't be read or isn't positive.
    private object ReflectedBuildVersion {
        /**
         * The nested object is initialised on first access, so the reflection runs once and its
         * result is reused.
         */
        @JvmField
        val sdkInt: Int? = try {
            // Outside Android this lookup fails, and the Throwable catch turns the failure into
            // null.
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = versionClass.getField("SDK_INT")
            val sdkIntValue = sdkIntField.get(null)
            (sdkIntValue as? Int)
        } catch (e: Throwable) {
            null
        }?.let {
            when {
                it > 0 -> it
                else -> null
            }
        }
    }

}
