package unnamed

import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ExchangeFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.FilterFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ListBottomSheetFragment

interface ComponentHolder : BaseComponent, ExchangeBase {

    val screenComponent: CacheCleaner

    fun injectExchangeFragment(fragment: ExchangeFragment)
    fun injectModule(mapFragment: MapFragment)

    fun injectFilterFragment(fragment: FilterFragment)

    fun injectBaseFragment(fragment: ListBottomSheetFragment)

    companion object {

        // Each call runs the builder again. Callers that need one shared graph must keep the
        // returned instance.
        fun create(exchangeDependencies: ExchangeDependencies): ComponentHolder {
            val component = DaggerBuilder.builder().exchangeDependencies(exchangeDependencies).build()
            return component
        }
    }
}
