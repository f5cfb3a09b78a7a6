/*
 * Declares the settings store the app reads and writes by key; the implementation decides where
 * values live. Values come in pairs, so what setX writes getX reads back. The string getters
 * return a non-null String.
 */
package ru.fenroria.news.lib.config.data.storage

import unnamed.StartScreen

/**
 * The app's key-value settings: comments, start screen, widgets, push ids, font size and test mode.
 */
interface PreferencesStorage {
    /**
     * Read by the comments code; it is written through setCommentDisabled below.
     */
    fun isCommentDisabled(): Boolean
    fun setCommentSort(sort: String)
    fun getCommentSort(): String
    fun isSubscribed(): Boolean
    fun setCommentDisabled(isDisabled: Boolean)
    /**
     * The chosen start screen is stored as a StartScreen value and read back the same way.
     */
    fun setCurrentScreen(screenKey: StartScreen)
    fun getCurrentScreen(): StartScreen
    fun saveWidgetData(json: String)
    fun getSaveDataWidget(): String
    fun setUserId(userId: String)
    fun getUserId(): String
    fun setPushToken(pushToken: String)
    fun getPushToken(): String
    fun setPushTag(tag: String)
    fun getPushTag(): String
    fun setFontSize(size: String)
    fun getFontSize(): String
    fun isTestMode(): Boolean
    fun setTestMode(value: Boolean)
    /**
     * The test entrypoint and test region are read together with isTestMode.
     */
    fun getTestEntrypoint(): String
    fun setTestEntrypoint(path: String)
    fun getTestRegion(): Int
    fun setTestRegion(value: Int)
    fun getProfileId(): String
    /**
     * Keeps one config string per widget id and reports the outcome as a Boolean, as
     * removeWidgetConfig does.
     */
    fun storeWidgetConfig(id: Int, widgetConfig: String): Boolean
    fun removeWidgetConfig(id: Int): Boolean
    fun getNewsWidgetConfig(): String
}
