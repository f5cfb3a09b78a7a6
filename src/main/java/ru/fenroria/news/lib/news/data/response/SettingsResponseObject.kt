package ru.fenroria.news.lib.news.data.response

/**
 * The settings of an images poll, named as SettingsPoll names them: whether it is running and when it
 * ends, whether its results wait for the end or show at all, its counts as numbers, several answers,
 * readers signed in only, and the pictures' ratio.
 */
class SettingsResponseObject(
    val isActive: Boolean,
    val dateEnd: String?,
    val hideResults: Boolean,
    val isNumber: Boolean,
    val multipleChoice: Boolean,
    val onlyAuthorized: Boolean,
    val showResultsBlock: Boolean,
    val ratioX: Int,
    val ratioY: Int
)
