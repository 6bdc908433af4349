/*
 * Tests the click and text-change stream helpers and the list widgets built on RecyclerView. Every
 * Rx subscription goes into disposables, which tearDown clears, so no stream outlives its test. A
 * list has to be laid out before findViewHolderForAdapterPosition can return a holder. That
 * happens through setting the content view and idling the main looper, or through a direct layout
 * call.
 */
package com.eltetor.code.android.widget.common

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.list.CcAdapterListener
import com.eltetor.code.android.widget.common.list.CcRecyclerAdapter
import com.eltetor.code.android.widget.common.list.CcSectionRecyclerView
import com.eltetor.code.android.widget.common.list.CcViewHolder
import com.eltetor.code.android.widget.common.util.itemClicks
import com.eltetor.code.android.widget.common.util.preventRepeatedChange
import com.eltetor.code.android.widget.common.util.preventRepeatedClick
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickStreamsTest {

    /**
     * JUnit creates a new test object per method, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val disposables = CompositeDisposable()

    @After
    fun tearDown() = disposables.clear()

    @Test
    fun clicksAreThrottledAndTextChangesSkipTheInitialValue() {
        val button = CcTextView(activity)
        var clicks = 0
        button.preventRepeatedClick(disposables) { clicks++ }
        button.performClick()
        button.performClick()
        // Two immediate clicks fall inside the throttle window, so only the first reaches the
        // handler.
        assertEquals(1, clicks)

        val input = EditText(activity).apply { setText("start") }
        val changes = mutableListOf<String>()
        // The text the field already has, "start", is skipped; only the change to "next" is
        // reported.
        input.preventRepeatedChange(disposables) { changes += it.toString() }
        input.setText("next")
        assertEquals(listOf("next"), changes)
        val all = mutableListOf<String>()
        // With skipInitial false, the current text is emitted on subscribing; it is already
        // "next", and nothing changes afterwards, so that is the only entry.
        input.preventRepeatedChange(disposables, skipInitial = false) { all += it.toString() }
        assertEquals(listOf("next"), all)
    }

    /**
     * Stores each item in the row's tag; these tests check positions and data, not what the row
     * shows.
     */
    class RowAdapter(rows: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.cc_widget_order_text_view, rows) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.itemView.tag = item
        }
    }

    @Test
    fun adapterItemClicksReportTheirPosition() {
        val adapter = RowAdapter(mutableListOf("a", "b", "c"))
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // The list needs a size to create rows; 400 by 800 px is enough for all three.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 400, 800) })
        shadowOf(Looper.getMainLooper()).idle()
        val positions = mutableListOf<Int>()
        // Each emission is a pair whose second value is the adapter position of the clicked row.
        disposables.add(adapter.itemClicks().subscribe { positions += it.second })
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf(2), positions)
    }

    /**
     * Minimal holder for CcRecyclerAdapter; onBind only keeps the item in the tag.
     */
    class NameHolder(view: View) : CcViewHolder<String>(view) {
        override fun onBind(data: String) {
            itemView.tag = data
        }
    }

    class NameAdapter(names: List<String>) : CcRecyclerAdapter<String>(names) {
        /**
         * Every row uses one layout, and its resource id serves as the view type.
         */
        override fun getItemViewType(position: Int, data: String): Int = R.layout.cc_widget_order_text_view
        override fun onCreateViewHolder(container: View, viewType: Int): CcViewHolder<String> = NameHolder(container)
    }

    @Test
    fun sectionListShowsItsTitleAndReportsTheClickedRow() {
        val section = CcSectionRecyclerView(activity)
        activity.setContentView(section)
        section.setSection("Recent")
        // With the flag set to true the subtitle ends up visible, as the assertion below checks.
        section.setSectionSubtitle("3 files", true)
        val header = section.findViewById<CcItemWidget>(R.id.section_view)
        assertEquals("Recent", header.findViewById<CcTextView>(R.id.item_title).text.toString())
        val subtitle = header.findViewById<CcTextView>(R.id.item_subtitle)
        assertEquals("3 files" to View.VISIBLE, subtitle.text.toString() to subtitle.visibility)
        val adapter = NameAdapter(listOf("a", "b"))
        val clicked = mutableListOf<String>()
        adapter.setAdapterListener(object : CcAdapterListener<String> {
            override fun onItemClick(adapter: CcRecyclerAdapter<String>, holder: CcViewHolder<*>, data: String) {
                clicked += data
            }
            // Long clicks are not exercised; only short clicks are recorded.
            override fun onItemLongClick(adapter: CcRecyclerAdapter<String>, holder: CcViewHolder<*>, data: String) = false
        })
        val list = section.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // A direct layout call gives the list a size, so its rows are bound once the looper is
        // drained.
        list.layout(0, 0, 400, 800)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The listener receives the data bound to the clicked row, so position 1 gives "b".
        assertEquals(listOf("b"), clicked)
    }
}
