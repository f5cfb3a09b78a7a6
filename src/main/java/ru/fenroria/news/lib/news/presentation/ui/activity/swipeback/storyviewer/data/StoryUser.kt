/*
 * Serializable record grouping one user's stories with a mutable slide position; lists of these
 * feed the story pager adapter.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.data

import java.io.Serializable

data class StoryUser(
        val id: Long,
        val username  : String ,
        val profilePicUrl : String ,
        val stories : ArrayList<Story> ,
        var slidePosition: Int
        ):Serializable
