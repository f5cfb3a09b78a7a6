/*
 * Lays out a RecyclerView as a vertical digest. Adapter positions from firstPosition on flow
 * downward as full-width rows, as two-thirds-wide blocks to the right of a one-third left column,
 * or as side-by-side pairs sharing that block. Positions below firstPosition are stacked into the
 * left column beside those right-side blocks. Every layout and every scroll step runs layoutAll,
 * which reads the topmost visible child of each region into topPosition, firstTop, bottomPosition
 * and bottomEdge, scraps all children, and rebuilds them with fillAbove (upward scrolls only) and
 * then fillBelow. Each fill places the main flow first and then stacks left-column items from the
 * y where the right-side block began, stretching the item at firstPosition - 1 to fillHeight.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.Direction
import unnamed.ItemSpacing
import kotlin.math.max
import kotlin.math.min

class DigestLayoutManager: RecyclerView.LayoutManager() {

    companion object

    /**
     * Boundary position: adapter positions below it form the left column, and positions at or
     * above it form the main flow.
     */
    private var firstPosition = 0
    /**
     * Left-column position from which the left column is rebuilt, taken from the topmost visible
     * left-column child; readable outside, written only by this class.
     */
    var bottomPosition = 0
        private set
    /**
     * Y of the margin edge above the topmost main-flow child seen in the last layout; reused as
     * the fill start when no such child is attached.
     */
    private var firstTop = 0
    /**
     * Height forced on the last left-column item, position firstPosition - 1, so it reaches the
     * bottom of the right-side block; fillBelow only ever raises it, and fillAbove reuses the
     * stored value.
     */
    private var fillHeight = 0

    private var contentLeft = 0
    private var contentBottom = 0
    private var contentRight = 0
    private var contentTop = 0
    /**
     * Right edge of the left column, set in layoutAll to contentRight / 3; right-side blocks start
     * at this x.
     */
    private var columnWidth = 0

    /**
     * Adapter position of the topmost main-flow item; fillBelow starts there, and fillAbove walks
     * backwards from the position before it.
     */
    var topPosition = 0
        private set
    /**
     * Y of the margin edge above the topmost visible left-column child, where the left column
     * resumes; Int.MAX_VALUE means no start is known, and the fills then take the edge of the
     * first right-side block instead.
     */
    private var bottomEdge = Int.MAX_VALUE

    override fun generateLayoutParams(context: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return LayoutParams(lp)
    }

    /**
     * Only this class's LayoutParams are accepted, because every fill casts child params to it to
     * read type; RecyclerView converts other params through the generateLayoutParams overloads
     * above.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        return lp is LayoutParams
    }

    /**
     * The new adapter's positions need not match the attached children, so all of them are
     * dropped, and the next layout starts from the stored positions.
     */
    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        removeAllViews()
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        // Leaves no children, so the next layoutAll takes its childCount == 0 branch and finds no
        // anchors.
        removeAllViews()
        // Keeps a non-zero scroll anchor after firstPosition and below the item count, and
        // otherwise falls back to firstPosition. bottomPosition is reset to 0 unless it still
        // points inside the left column.
        topPosition = if (topPosition != 0 && topPosition > firstPosition && topPosition < itemCount) topPosition else firstPosition
        bottomPosition = if (bottomPosition < firstPosition) bottomPosition else 0
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            when {
                // With no items, every child is scrapped and nothing is filled.
                itemCount == 0 -> detachAndScrapAttachedViews(recycler)
                // A pre-layout pass with nothing attached has no views to work from, so it is
                // skipped.
                childCount == 0 && state.isPreLayout -> return
                else -> layoutAll(Direction.NONE, recycler, state)
            }
        } catch (e: Exception) {

        }
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    /**
     * Returns the clamped delta, which RecyclerView treats as the distance actually scrolled;
     * children are moved first and then rebuilt.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val delta = clampScrollDelta(dy)
        // The shift must come before layoutAll, since the anchors it reads are the children's y
        // values after this scroll.
        offsetChildrenVertical(-delta)
        when {
            delta < 0 -> layoutAll(Direction.UP, recycler, state)
            delta > 0 -> layoutAll(Direction.DOWN, recycler, state)
        }
        return delta
    }

    /**
     * Reads anchors from the current children: the topmost visible main-flow child gives
     * topPosition and firstTop, and the topmost visible left-column child gives bottomPosition and
     * bottomEdge. It then scraps every child and refills, so the anchors must be read before the
     * scrap.
     */
    private fun layoutAll(direction: Direction, recycler: RecyclerView.Recycler, state: RecyclerView.State) {

        contentLeft = paddingLeft
        contentBottom = height - paddingBottom
        contentRight = width - paddingRight
        contentTop = paddingTop
        // Example: width 1080 with paddingRight 0 gives 360, so the left column ends at x 360 and
        // the right-side block covers the rest.
        columnWidth = contentRight / 3

        val aboveView = findAboveAnchor()
        val belowView = findBelowAnchor()

        var fillTop = 0
        var fillBottom = 0
        // With nothing attached there are no anchors, so the stored positions are checked against
        // the item count by the same rule onItemsChanged uses.
        if (childCount == 0) {
            topPosition = if (topPosition != 0 && topPosition > firstPosition && topPosition < itemCount) topPosition else firstPosition
            bottomPosition = if (bottomPosition < firstPosition) bottomPosition else 0
            fillTop = paddingTop
        }
        // A visible main-flow child becomes the new start, so items scrolled past the top are not
        // rebuilt.
        if (belowView != null) {
            val layoutParams = belowView.layoutParams as LayoutParams
            firstTop = getDecoratedTop(belowView) - layoutParams.topMargin
            topPosition = layoutParams.viewLayoutPosition
            fillTop = firstTop
        } else if (firstTop != 0) {
            fillTop = firstTop
        }
        // The left column resumes at the topmost visible left-column child; its position and the y
        // of its top margin edge are kept for later passes.
        if (aboveView != null) {
            val layoutParams = aboveView.layoutParams as LayoutParams
            bottomEdge = getDecoratedTop(aboveView) - layoutParams.topMargin
            bottomPosition = layoutParams.viewLayoutPosition
            fillBottom = bottomEdge
        } else {
            // fillBottom keeps the stored bottomEdge here; Int.MAX_VALUE tells both fills that the
            // left column has no known start.
            fillBottom = bottomEdge
                    .takeIf { it != Int.MAX_VALUE }
                    ?: Int.MAX_VALUE
        }

        // Every child goes to the scrap, so the fills can get the same views back from the
        // recycler with getViewForPosition.
        detachAndScrapAttachedViews(recycler)
        // Only an upward scroll can expose items before topPosition, so fillAbove runs only then.
        if (direction == Direction.UP) {
            fillAbove(recycler, fillTop, fillBottom)
        }
        fillBelow(recycler, state, fillTop, fillBottom)
    }

    /**
     * Walks backwards from topPosition - 1, stacking main-flow items upward from aboveTop until
     * paddingTop is passed. It then stacks left-column items upward from the lower edge of the
     * right-side block. A RIGHT_RIGHT and its RIGHT_LEFT are placed together as one pair.
     */
    private fun fillAbove(recycler: RecyclerView.Recycler, aboveTop: Int, startBottom: Int) {
        val alignmentTop: Int = paddingTop
        var bottom = aboveTop
        var delayBottom = startBottom
        // True when this walk itself found the right-side block because no left-column child was
        // attached; the left column then starts at bottomPosition instead of the position before
        // it.
        var pendingBottom = false
        // bottom margin of the item that opened the right column, used to end the left column
        var delayMargin = 0

        var currentItem = 1
        // Stops at firstPosition, since lower positions belong to the left column, or once the
        // upward stack passes paddingTop.
        while (topPosition - currentItem >= firstPosition && bottom > alignmentTop) {
            val view = recycler.getViewForPosition(topPosition - currentItem)
            val params = view.layoutParams as LayoutParams
            when (params.type) {
                // A RIGHT_LEFT is laid out with the RIGHT_RIGHT after it, which the backward walk
                // meets first; LEFT items get no view here.
                ItemSpacing.LEFT, ItemSpacing.RIGHT_LEFT -> {}
                ItemSpacing.RIGHT_CENTRAL -> {
                    // Only when no left-column start was known does the lowest right-side block
                    // met going up set it, along with its bottom margin.
                    if (delayBottom == Int.MAX_VALUE) {
                        delayMargin = params.bottomMargin
                        delayBottom = bottom
                        pendingBottom = true
                    }
                    addView(view, 0)

                    // decorated width
                    val width = width * 2 / 3
                    measureItem(view,
                            makeSpec(width, View.MeasureSpec.EXACTLY),
                            makeSpec(0, 0))

                    // decorated top
                    val dTop = bottom - params.topMargin - getDecoratedMeasuredHeight(view) - params.bottomMargin
                    val dLeft = columnWidth + params.leftMargin

                    layoutDecorated(view,
                            dLeft,
                            dTop + params.topMargin,
                            contentRight - params.rightMargin,
                            bottom - params.bottomMargin)

                    bottom = dTop
                }
                // Going backwards, the pair's right half comes first; the next lower position is
                // its RIGHT_LEFT partner.
                ItemSpacing.RIGHT_RIGHT -> {
                    if (delayBottom == Int.MAX_VALUE) {
                        delayMargin = params.bottomMargin
                        delayBottom = bottom
                        pendingBottom = true
                    }
                    // Each half gets a third of the width less half of the right item's right
                    // margin; the right item is measured with that margin added back, matching
                    // fillBelow.
                    val width = width / 3 - params.rightMargin / 2
                    addView(view, 0)

                    // decorated width
                    var widthSpec = makeSpec(width + params.rightMargin, View.MeasureSpec.EXACTLY)
                    var heightSpec = makeSpec(0, 0)
                    measureItem(view, widthSpec, heightSpec)

                    // Consumes the partner's position here; the loop's own increment then moves
                    // past it.
                    currentItem++

                    // decorated top of the first item
                    val dTop = bottom - params.topMargin - getDecoratedMeasuredHeight(view) - params.bottomMargin

                    // paired item on the left
                    val view2: View = recycler.getViewForPosition(topPosition - currentItem)
                    addView(view2, 0)

                    widthSpec = makeSpec(width, View.MeasureSpec.EXACTLY)
                    heightSpec = makeSpec(0, 0)
                    measureItem(view2, widthSpec, heightSpec)
                    val params2 = view2.layoutParams as LayoutParams

                    // decorated top of the second item
                    val dTop2 = bottom - params2.topMargin - getDecoratedMeasuredHeight(view2) - params2.bottomMargin

                    // top of two items
                    val disposeBottom = Math.min(dTop, dTop2)

                    // first item
                    layoutDecorated(view,
                            columnWidth + width + params.leftMargin,
                            disposeBottom + params.topMargin,
                            contentRight - params.rightMargin,
                            bottom - params.bottomMargin)

                    // second item
                    layoutDecorated(view2,
                            columnWidth + params2.leftMargin,
                            disposeBottom + params2.topMargin,
                            columnWidth + width - params2.rightMargin,
                            bottom - params2.bottomMargin)

                    bottom = disposeBottom
                }
                else -> {

                    // Any other type, CENTRAL by default, is a full-width row across the content
                    // area.
                    addView(view, 0)

                    // decorated width
                    val widthSpec = makeSpec(width, View.MeasureSpec.EXACTLY)
                    // For MATCH_PARENT this uses the content height as the height, the same as
                    // the downward fill.
                    val heightSpec: Int = if (params.height == RecyclerView.LayoutParams.MATCH_PARENT) {
                        makeSpec(contentBottom - contentTop, View.MeasureSpec.EXACTLY)
                    } else {
                        makeSpec(0, 0)
                    }
                    measureItem(view, widthSpec, heightSpec)

                    // decorated top
                    val dTop = bottom - params.topMargin - getDecoratedMeasuredHeight(view) - params.bottomMargin
                    layoutDecorated(view,
                            contentLeft + params.leftMargin,
                            dTop + params.topMargin,
                            contentRight - params.rightMargin,
                            bottom - params.bottomMargin)
                    bottom = dTop
                }
            }

            currentItem++
        }

        // The left column is rebuilt only when a start y is known, either stored earlier or found
        // in the walk above.
        if (delayBottom != Int.MAX_VALUE) {
            // When a left-column anchor was visible, fillBelow places bottomPosition itself
            // starting at bottomEdge, so this pass starts one position earlier.
            var shift = if (pendingBottom) 0 else 1
            while ((bottomPosition - shift) >= 0 && (bottomPosition - shift) < firstPosition &&
                    delayBottom > alignmentTop) {
                val viewNear = recycler.getViewForPosition(bottomPosition - shift)
                addView(viewNear)

                val params = viewNear.layoutParams as RecyclerView.LayoutParams
                // Left-column items are measured a third of the full width wide, while being
                // placed between contentLeft and columnWidth.
                val widthSpec = makeSpec(width / 3, View.MeasureSpec.EXACTLY)
                var heightSpec = makeSpec(0, 0)
                measureItem(viewNear, widthSpec, heightSpec)

                var bottomView = delayBottom - params.topMargin -
                        getDecoratedMeasuredHeight(viewNear) -
                        params.bottomMargin

                when {
                    // Left-column items above the last one keep their natural height.
                    bottomPosition - shift < firstPosition - 1 -> {
                        layoutDecorated(viewNear,
                                contentLeft + params.leftMargin,
                                bottomView + params.topMargin,
                                columnWidth - params.rightMargin,
                                delayBottom - params.bottomMargin)
                    }
                    else -> {
                        // The last left-column item is remeasured at the stored fillHeight, and
                        // its bottom ends at the block's lower edge less the recorded bottom
                        // margin, so it lines up with the right-side block.
                        heightSpec = makeSpec(fillHeight, View.MeasureSpec.EXACTLY)
                        measureItem(viewNear, widthSpec, heightSpec)
                        bottomView = delayBottom - params.topMargin -
                                getDecoratedMeasuredHeight(viewNear) -
                                params.bottomMargin
                        layoutDecorated(viewNear,
                                contentLeft + params.leftMargin,
                                bottomView + params.topMargin,
                                columnWidth - params.rightMargin,
                                delayBottom - delayMargin)
                    }
                }

                // The next left-column item up ends at this item's upper margin edge.
                delayBottom = bottomView
                shift++
            }
        }
    }

    /**
     * Among attached left-column children whose bottom is still below y 0, picks the one with the
     * smallest bottom, which is the topmost still visible; returns null when none qualifies.
     */
    private fun findAboveAnchor(): View? {
        if (childCount == 0) return null

        var closest: View? = null
        var minBottom = Int.MAX_VALUE
        var closestIndex = -1
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)
            val params = child?.layoutParams as LayoutParams
            if (params.viewLayoutPosition < firstPosition &&
                    params.viewLayoutPosition != RecyclerView.NO_POSITION) {
                val childBottom: Int = getDecoratedBottom(child!!)
                // Children scrolled fully above the top edge are ignored, so they drop out in the
                // next layout.
                if (childBottom > 0) {
                    if (childBottom < minBottom) {
                        closestIndex = i
                        minBottom = childBottom
                    }
                }
            }
        }
        if (closestIndex != -1) {
            closest = getChildAt(closestIndex)
        }
        return closest
    }

    /**
     * Same search over main-flow children; the result is the topmost visible main-flow item, used
     * as the layout start and as the upper scroll limit.
     */
    private fun findBelowAnchor(): View? {
        if (childCount == 0) return null

        var closest: View? = null
        var minBottom = Int.MAX_VALUE
        var closestIndex = -1
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)
            val params = child?.layoutParams as LayoutParams
            if (params.viewLayoutPosition >= firstPosition &&
                    params.viewLayoutPosition != RecyclerView.NO_POSITION) {
                val childBottom: Int = getDecoratedBottom(child!!)
                if (childBottom > 0) {
                    if (childBottom < minBottom) {
                        // A RIGHT_RIGHT is never taken, so the start stays on the RIGHT_LEFT that
                        // fillBelow needs to open the pair; on its own, a RIGHT_RIGHT gets no view
                        // in fillBelow.
                        if (params.type != ItemSpacing.RIGHT_RIGHT) {
                            closestIndex = i
                            minBottom = childBottom
                        }
                    }
                }
            }
        }
        if (closestIndex != -1) {
            closest = getChildAt(closestIndex)
        }
        return closest
    }

    /**
     * Picks the main-flow child whose top is the largest still above the view height, which is the
     * lowest visible item; clampScrollDelta uses it to detect the end of the list.
     */
    private fun findVisibleTopView(): View? {
        if (childCount == 0) return null
        var closest: View? = null
        var minTop: Int = Int.MIN_VALUE
        var closestIndex = -1
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)
            val params = child?.layoutParams as LayoutParams
            if (params.viewLayoutPosition >= firstPosition &&
                    params.viewLayoutPosition != RecyclerView.NO_POSITION) {
                val childTop = getDecoratedTop(child!!)
                if (childTop < height && childTop > minTop) {
                    // The two halves of a pair share a top, so skipping RIGHT_LEFT lets the later
                    // RIGHT_RIGHT win, and its position is the one compared with itemCount - 1.
                    if (params.type != ItemSpacing.RIGHT_LEFT) {
                        closestIndex = i
                        minTop = childTop
                    }
                }
            }
        }
        if (closestIndex != -1) {
            closest = getChildAt(closestIndex)
        }
        return closest
    }

    /**
     * Mode 0 is MeasureSpec.UNSPECIFIED, so makeSpec(0, 0) lets a view choose its own height.
     */
    private fun makeSpec(size: Int, mode: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(size, mode)
    }

    /**
     * Shrinks both specs by the item decoration insets plus the margins before measuring, so
     * getDecoratedMeasuredHeight afterwards covers the view and its insets, and callers add the
     * margins themselves.
     */
    private fun measureItem(view: View, widthSpec: Int, heightSpec: Int) {
        val decorInsets = Rect()
        calculateItemDecorationsForChild(view, decorInsets)

        val lp = view.layoutParams as RecyclerView.LayoutParams
        val adjustedWidthSpec = adjustMeasureSpec(widthSpec,
                decorInsets.left + lp.leftMargin, decorInsets.right + lp.rightMargin)
        val adjustedHeightSpec = adjustMeasureSpec(heightSpec,
                decorInsets.top + lp.topMargin, decorInsets.bottom + lp.bottomMargin)
        view.measure(adjustedWidthSpec, adjustedHeightSpec)
    }

    /**
     * Limits a scroll so the first main-flow item cannot move down past y 0 and the last item
     * cannot move up past the bottom edge; returns 0 with no children or when either edge item is
     * missing.
     */
    private fun clampScrollDelta(delta: Int): Int {
        if (delta == 0 || childCount == 0) {
            return 0
        }
        var scrollDelta = delta
        // topView is the topmost visible main-flow item and belowView the lowest one, so
        // topViewParams holds belowView's params and belowViewParams holds topView's.
        var topView: View? = findBelowAnchor()
        val belowView: View? = findVisibleTopView()
        if (topView != null && belowView != null) {
            val topViewParams = belowView.layoutParams as LayoutParams
            val belowMargin = topViewParams.bottomMargin
            val belowViewParams = topView.layoutParams as LayoutParams
            val aboveMargin = belowViewParams.topMargin
            if (scrollDelta < 0) {
                val aboveViewPos = getPosition(topView)
                if (aboveViewPos <= firstPosition) {
                    // Example: a decorated top of -30 and a top margin of 10 give -40, so a dy of
                    // -50 becomes -40 and the margin edge lands at y 0.
                    scrollDelta = max(getDecoratedTop(topView) - aboveMargin, scrollDelta)
                }
            } else {
                val bottomViewPos = getPosition(belowView)
                // Scrolling down stops when the last adapter item's margin bottom meets the view
                // height. The result is never negative.
                if (bottomViewPos >= itemCount - 1) {
                    // Example: a decorated bottom of 1100, a bottom margin of 20 and a height of
                    // 1000 give 120, so a dy of 200 becomes 120.
                    scrollDelta = min(max(getDecoratedBottom(belowView) + belowMargin - height, 0), scrollDelta)
                }
            }
        } else {
            scrollDelta = 0
        }
        return scrollDelta
    }

    /**
     * Removes both totals from an EXACTLY or AT_MOST size; an UNSPECIFIED spec, or zero totals,
     * pass through unchanged. Example: EXACTLY 360 with totals 8 and 8 becomes EXACTLY 344.
     */
    private fun adjustMeasureSpec(spec: Int, paddingTotal: Int, padding2Total: Int): Int {
        if (paddingTotal != 0 || padding2Total != 0) {
            val specMode = View.MeasureSpec.getMode(spec)
            if (specMode == View.MeasureSpec.EXACTLY || specMode == View.MeasureSpec.AT_MOST) {
                var specSize = View.MeasureSpec.getSize(spec)
                specSize = specSize - paddingTotal - padding2Total
                return View.MeasureSpec.makeMeasureSpec(specSize, specMode)
            }
        }
        return spec
    }

    /**
     * Walks forward from topPosition, placing main-flow items from belowBottom until contentBottom
     * is passed, then stacks left-column items from bottomPosition downward beside the right-side
     * blocks. It is the only place fillHeight grows.
     */
    fun fillBelow(recycler: RecyclerView.Recycler, state: RecyclerView.State,
                          belowBottom: Int, startBottom: Int) {
        val alignmentBottom: Int = contentBottom
        var top = belowBottom
        // Bottom of the last right-side block placed; it stays Int.MAX_VALUE when this pass placed
        // none.
        var bottom = Int.MAX_VALUE
        // Y where the left column starts; Int.MAX_VALUE until a right-side block supplies it.
        var delayTop = startBottom
        // bottom margin of the last right column item, used to end the left column
        var delayMargin = 0

        var currentItem = 0
        // Fills until the next item would start at or below contentBottom.
        while (topPosition + currentItem < state.itemCount && top < alignmentBottom) {
            val view = recycler.getViewForPosition(topPosition + currentItem)

            val layoutParams = view.layoutParams as LayoutParams
            when (layoutParams.type) {
                // A RIGHT_RIGHT is placed as the second half of the RIGHT_LEFT before it; LEFT
                // items get no view here.
                ItemSpacing.LEFT, ItemSpacing.RIGHT_RIGHT -> {}
                ItemSpacing.RIGHT_LEFT -> {
                    // make duet
                    if (delayTop == Int.MAX_VALUE) {
                        delayTop = top
                    }

                    val view2 = recycler.getViewForPosition(topPosition + currentItem + 1)
                    val layoutParams2 = view2.layoutParams as LayoutParams

                    // decorated width
                    val width = width / 3 - layoutParams2.rightMargin / 2

                    // decorated width for duet item
                    val widthSpec = makeSpec(width, View.MeasureSpec.EXACTLY)
                    val widthSpec2 = makeSpec(width + layoutParams2.rightMargin, View.MeasureSpec.EXACTLY)
                    val heightSpec = makeSpec(0, 0)

                    addView(view)
                    measureItem(view, widthSpec, heightSpec)
                    addView(view2)
                    measureItem(view2, widthSpec2, heightSpec)

                    // decorated bottom
                    val dBottom2 = top + layoutParams2.topMargin +
                            getDecoratedMeasuredHeight(view2) +
                            layoutParams2.bottomMargin

                    // decorated bottom
                    val dBottom1 = top + layoutParams.topMargin +
                            getDecoratedMeasuredHeight(view) +
                            layoutParams.bottomMargin
                    // Both halves end at the lower of the two bottoms, so the taller one sets the
                    // pair's height.
                    val disposeBottom = max(dBottom1, dBottom2)

                    layoutDecorated(view,
                            columnWidth + layoutParams.leftMargin,
                            top + layoutParams.topMargin,
                            columnWidth + width - layoutParams.rightMargin,
                            disposeBottom - layoutParams.bottomMargin)

                    layoutDecorated(view2,
                            columnWidth + width + layoutParams2.leftMargin,
                            top + layoutParams2.topMargin,
                            contentRight - layoutParams2.rightMargin,
                            disposeBottom - layoutParams2.bottomMargin)

                    // Kept so the stretched left-column item ends level with this block's lower
                    // edge.
                    delayMargin = layoutParams.bottomMargin
                    currentItem++

                    top = disposeBottom
                    // bottom follows right-side blocks only; full-width rows placed after them do
                    // not move it.
                    bottom = top
                }
                ItemSpacing.RIGHT_CENTRAL -> {
                    if (delayTop == Int.MAX_VALUE) {
                        delayTop = top
                    }
                    // decorated width
                    val width = width / 3 * 2
                    val widthSpec = makeSpec(width, View.MeasureSpec.EXACTLY)
                    val heightSpec = makeSpec(0, 0)
                    addView(view)
                    measureItem(view, widthSpec, heightSpec)

                    // decorated bottom
                    val dBottom2 = top + layoutParams.topMargin + getDecoratedMeasuredHeight(view) + layoutParams.bottomMargin

                    layoutDecorated(view,
                            columnWidth + layoutParams.leftMargin,
                            top + layoutParams.topMargin,
                            contentRight - layoutParams.rightMargin,
                            dBottom2 - layoutParams.bottomMargin)

                    delayMargin = layoutParams.bottomMargin
                    bottom = dBottom2
                    top = dBottom2

                }
                else -> {
                    // decorated width
                    val widthSpec = makeSpec(width, View.MeasureSpec.EXACTLY)
                    // For MATCH_PARENT the content height is used as the height, so such an item
                    // fills one screen of content.
                    val heightSpec = if (layoutParams.height == RecyclerView.LayoutParams.MATCH_PARENT)
                        makeSpec(contentBottom - contentTop, View.MeasureSpec.EXACTLY)
                    else
                        makeSpec(0, 0)
                    addView(view)
                    measureItem(view, widthSpec, heightSpec)

                    // decorated bottom
                    val dBottom = top + layoutParams.topMargin + getDecoratedMeasuredHeight(view) + layoutParams.bottomMargin

                    layoutDecorated(view,
                            contentLeft + layoutParams.leftMargin,
                            top + layoutParams.topMargin,
                            contentRight - layoutParams.rightMargin,
                            dBottom - layoutParams.bottomMargin)

                    top = dBottom
                }
            }

            currentItem++
        }

        // With no right-side block there is nothing for the left column to sit beside, so its
        // start is cleared and bottomEdge is reset.
        if (bottom == Int.MAX_VALUE) {
            bottomEdge = Int.MAX_VALUE
            delayTop = Int.MAX_VALUE
        }

        if (delayTop != Int.MAX_VALUE) {
            currentItem = 0
            // Left-column items are added from bottomPosition up to position firstPosition - 1,
            // stopping early once they reach the block's bottom.
            while (bottomPosition + currentItem < firstPosition && delayTop < bottom) {
                val viewNear = recycler.getViewForPosition(bottomPosition + currentItem)
                addView(viewNear)

                val params = viewNear.layoutParams as RecyclerView.LayoutParams
                val widthSpec = makeSpec(width / 3, View.MeasureSpec.EXACTLY)
                val heightSpec = makeSpec(0, 0)
                measureItem(viewNear, widthSpec, heightSpec)

                val dBottom = delayTop + params.topMargin + getDecoratedMeasuredHeight(viewNear) + params.bottomMargin

                when {
                    // All but the last left-column item keep their natural height.
                    currentItem + bottomPosition < firstPosition - 1 -> {
                        layoutDecorated(viewNear,
                                contentLeft + params.leftMargin,
                                delayTop + params.topMargin,
                                columnWidth - params.rightMargin,
                                dBottom - params.bottomMargin)
                    }
                    else -> {
                        // Stretches the last item over the gap down to the block's bottom.
                        // Example: bottom 900 and delayTop 600 give 300 when the stored value is
                        // smaller. The value never shrinks here, so fillAbove can reuse it.
                        fillHeight = if (bottom != Int.MAX_VALUE) {
                            max(bottom - delayTop, fillHeight)
                        } else {
                            fillHeight
                        }
                        measureItem(viewNear, widthSpec, makeSpec(fillHeight, View.MeasureSpec.EXACTLY))
                        // The item's bottom is placed at the block's bottom less the block's
                        // bottom margin, not at dBottom.
                        layoutDecorated(viewNear,
                                contentLeft + params.leftMargin,
                                delayTop + params.topMargin,
                                columnWidth - params.rightMargin,
                                bottom - delayMargin)
                    }
                }

                delayTop = dBottom
                currentItem++
            }

        }
    }

    /**
     * Carries the type that decides how each item is placed; generateDefaultLayoutParams gives
     * MATCH_PARENT width and WRAP_CONTENT height.
     */
    class LayoutParams : RecyclerView.LayoutParams {

        /**
         * Values other than LEFT, RIGHT_LEFT, RIGHT_RIGHT and RIGHT_CENTRAL, CENTRAL included,
         * make a main-flow item a full-width row in both fills.
         */
        var type: ItemSpacing = ItemSpacing.CENTRAL

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs)

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)

    }
}
