package unnamed

object WidgetDetailsMapper : (RubricsList) -> MaybeSource<ListBlock> {

    override fun invoke(widgetDetails: RubricsList): MaybeSource<ListBlock> {
        // Either items or a header is enough to show the widget; a footer alone yields nothing,
        // and null parts are passed on as they are.
        val widgetsPresent = widgetDetails.items != null || widgetDetails.header != null
        return if(widgetsPresent) {
            Maybe.just(WidgetNewsItem(widgetDetails.header,widgetDetails.items,widgetDetails.footer))
        } else {
            Maybe.empty()
        }
    }
}
