/*
 * Turns JSON text into profile items or service button settings with Gson. It falls back to an
 * empty list or a default ServiceButtons when parsing throws or yields null.
 */
package ru.fenroria.news.lib.profile.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.ProfileItem
import unnamed.ServiceButtons

fun parseItems(json: String): List<ProfileItem> {
	return try {
		// The anonymous TypeToken subclass keeps the ArrayList<ProfileItem> element type at
		// runtime, so Gson builds ProfileItem objects rather than generic maps.
		val type = object : TypeToken<ArrayList<ProfileItem>>() {}.type
		// Gson returns null for empty input. The !! turns that into an exception, which the catch
		// turns into an empty list, so callers never get null.
		Gson().fromJson<List<ProfileItem>>(json, type)!!
	} catch (e: Exception) {
		e.message + " wrong json : $json"
		emptyList()
	}
}

fun parseSettings(json: String): ServiceButtons {
	return try {
		val type = object : TypeToken<ServiceButtons>() {}.type
		// A null result here, as with empty input, also lands in the catch and yields a default
		// ServiceButtons.
		Gson().fromJson<ServiceButtons>(json, type)!!
	} catch (e: Exception) {
		e.message + " wrong json : $json"
		ServiceButtons()
	}
}
