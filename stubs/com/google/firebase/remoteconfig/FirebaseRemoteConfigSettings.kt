/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings and its Builder.
 */
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        private var minimumFetchIntervalInSeconds = 43200L

        /**
         * A negative duration is kept in this stub, unlike Firebase, which throws
         * IllegalArgumentException.
         */
        fun setMinimumFetchIntervalInSeconds(duration: Long) = apply { minimumFetchIntervalInSeconds = duration }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
