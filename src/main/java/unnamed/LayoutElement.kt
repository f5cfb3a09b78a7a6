/*
 * Describes a layout element as a read-only set of optional properties: children, size, spacing,
 * styling, actions, tooltips, variables, triggers and animators. Many scalar settings are typed as
 * Expression values rather than plain values, so readers get them through the expression library.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

/**
 * Every property is nullable, so an implementer may leave any of them unset and each reader must
 * handle null.
 */
internal interface LayoutElement {
  val items: List<Item>?
  val rowSpan: Expression<Long>?
  val actions: List<Action>?
  val border: Border?
  val spacing: Expression<Long>?
  val tag: Expression<String>?
  val contentAlignment: Expression<ContentAlignment>?
  val background: List<Background>?
  val extensions: List<ResolvedKtValue>?
  val height: Dimension?
  val id: String?
  val visibility: Expression<Visibility>?
  val width: Dimension?
  val transitions: List<Transition>?
  val layoutParams: LayoutParams?
  val edgeInsets: EdgeInsets?
  val filters: List<Filter>?
  val separator: Separator?
  val tooltips: List<Tooltip>?
  val scaleType: Expression<ScaleType>?
  val aspectRatio: Expression<Double>?
  val cornerRadii: CornerRadii?
  val accessibility: Accessibility?
  val shadow: Border?
  val variables: List<Variable>?
  val pivot: DivStringPair?
  val selectors: List<Selector>?
  val placeholder: Item?
  val triggers: List<Trigger>?
  val layoutProvider: LayoutParams?
  val animators: List<Animator2>?
  val overlay: Overlay?
}
