package unnamed

/**
 * Defines a request to get a list of Topics.
 */
class GetTopicsRequest constructor(
    /**
     * Name of the ads SDK.
     */
    val adsSdkName: String = "",
    /**
     * Whether the request should be recorded as an observation.
     */
    val shouldRecordObservation: Boolean = false
) {
    /**
     * Checks whether the two request are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GetTopicsRequest) {
            return false
        }
        // Equality covers both fields, matching hashCode so equal requests hash alike.
        return adsSdkName == other.adsSdkName && shouldRecordObservation == other.shouldRecordObservation
    }

    /**
     * Returns the hash code of this request.
     */
    override fun hashCode(): Int {
        // Standard 31-multiplier combine over both fields used in equals.
        var result = adsSdkName.hashCode()
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, " +
                "shouldRecordObservation=$shouldRecordObservation"
    }

    /** Builder to help with building a request to get a list of Topics. */
    class Builder constructor() {
        private var adsSdkName: String = ""
        /**
         * The builder defaults to true while the constructor defaults to false, so the two ways of
         * creating a request differ unless this is set.
         */
        private var shouldRecordObservation: Boolean = true
        /**
         * Sets the name of the ads SDK.
         *
         * @param adsSdkName name of the ads SDK.
         */
        fun setAdsSdkName(adsSdkName: String): Builder = apply {
            this.adsSdkName = adsSdkName
        }

        /**
         * Sets whether the request should be recorded as an observation.
         *
         * @param shouldRecordObservation a boolean that indicates whether the request
         *     should be recorded.
         */
        fun setShouldRecordObservation(shouldRecordObservation: Boolean): Builder = apply {
            this.shouldRecordObservation = shouldRecordObservation
        }
        /**
         * Builds the {@link GetTopicsRequest} instance.
         *
         * @throws IllegalStateException if any required field in the `Builder` is not set.
         */
        fun build(): GetTopicsRequest {
            // An empty name fails here with IllegalStateException, though the constructor itself
            // accepts an empty string.
            check(adsSdkName.isNotEmpty()) { "adsSdkName must be set" }
            return GetTopicsRequest(adsSdkName, shouldRecordObservation)
        }
    }
}
