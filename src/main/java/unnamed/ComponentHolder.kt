/*
 * Dagger component for the exchange feature, built from ExchangeModule plus an
 * ExchangeDependencies object supplied from outside. It exposes a filter storage and a screen
 * component and injects the exchange, map, filter and bottom-sheet fragments. Callers obtain it
 * through create, which wraps the generated builder. @Singleton scopes bindings to one component
 * instance, so each create call yields a separate graph.
 */
package unnamed

import dagger.Component
import javax.inject.Singleton
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ExchangeFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.FilterFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ListBottomSheet
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ListBottomSheetFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.MapFragment
import unnamed.CommentsScreen as ExchangeBase
import unnamed.DaggerComponentHolder as DaggerBuilder

/**
 * The exchange tab's graph, built by the application from its dependencies.
 */
@Singleton
@Component(modules = [ExchangeModule::class], dependencies = [ExchangeDependencies::class])
interface ComponentHolder : BaseComponent, ExchangeBase {

    val screenComponent: CacheCleaner

    fun filterStorage(): FilterStorage

    fun injectExchangeFragment(fragment: ExchangeFragment)
    fun injectModule(mapFragment: MapFragment)

    fun injectFilterFragment(fragment: FilterFragment)

    fun injectBaseFragment(fragment: ListBottomSheetFragment)

    fun injectListBottomSheet(fragment: ListBottomSheet)

    companion object {

        // Dagger's generated build() throws IllegalStateException when a declared dependency is
        // not set, so the dependencies must be passed before build.
        fun create(exchangeDependencies: ExchangeDependencies): ComponentHolder {
            val component = DaggerBuilder.builder().exchangeDependencies(exchangeDependencies).build()
            return component
        }
    }
}
