/*
 * Fragment whose whole view is the inflated comment_tab_fragment layout, which is not attached to
 * the container because the fragment manager adds it.
 */
package ru.fenroria.news.lib.comments.presentation.adapter.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.fenroria.news.lib.comments.R

class CommentTabFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.comment_tab_fragment, container, false)


}
