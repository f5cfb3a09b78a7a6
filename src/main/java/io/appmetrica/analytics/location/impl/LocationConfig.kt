/*
 * Holds a location filter and cache arguments as one value, and the no-argument constructor uses
 * the defaults of both. Equality and hash code compare field by field.
 */
package io.appmetrica.analytics.location.impl

import io.appmetrica.analytics.locationapi.internal.CacheArguments
import io.appmetrica.analytics.locationapi.internal.LocationFilter

internal class LocationConfig(
    val locationFilter: LocationFilter,
    val cacheArguments: CacheArguments
) {
    constructor() : this(
        LocationFilter(),
        CacheArguments()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals this class. Null also
        // returns false here, so the cast below cannot throw.
        if (javaClass != other?.javaClass) return false

        other as LocationConfig

        if (locationFilter != other.locationFilter) return false
        if (cacheArguments != other.cacheArguments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locationFilter.hashCode()
        result = 31 * result + cacheArguments.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationConfig(locationFilter=$locationFilter, cacheArguments=$cacheArguments)"
    }
}
