/*
 * Item adapter that registers a single WidgetDelegate built from its constructor arguments.
 */
package unnamed

class WidgetAdapter(onWidgetClickListener: WidgetListener, widgetPlace: WidgetPlace) : ItemAdapter<Any, List<ListItem>>() {
    init {
        delegates.addDelegate(WidgetDelegate(onWidgetClickListener, widgetPlace))
    }
}
