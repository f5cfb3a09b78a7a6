package ru.fenroria.news.lib.news.data.response

/**
 * The settings of an images poll. No code reads its values yet.
 */
class SettingsResponseObject
