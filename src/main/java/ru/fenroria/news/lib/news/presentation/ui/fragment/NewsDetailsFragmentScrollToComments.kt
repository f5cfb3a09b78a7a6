/*
 * A no-argument callback that asks the given fragment's presenter to scroll to comments.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import kotlin.jvm.functions.Function0

internal class NewsDetailsFragmentScrollToComments(private val receiver: NewsDetailsFragment) : Function0<Unit> {

    operator override fun invoke() {
        this.receiver.presenter.scrollToComments()
    }
}
