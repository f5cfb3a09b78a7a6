/*
 * Serializable record for one story, with a mutable status field.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.data

import java.io.Serializable

data class Story(
        val url : String,
        val storyDate : Long ,
        val referenceText : String ,
        val referenceUrl : String,
        var status: String,
        val id: Long
): Serializable{

    fun isVideo() :  Boolean{
        // Case-sensitive suffix check, so a link ending in .MP4 returns false.
        return url.endsWith(".mp4")
    }
}
