/*
 * Tests the RxJava event bus. Plain posts are delivered on the main looper and filtered by event
 * type, and observers can be tied to an activity. Delayed posts are covered too, as are sticky
 * events that keep the latest value per class for later subscribers. The bus and its sticky store
 * are shared across tests, so tearDown drops every subscription and sticky event after each test
 * to keep later tests from seeing earlier state.
 */
package com.eltetor.code.android.tool

import android.app.Activity
import android.os.Looper
import com.eltetor.code.android.tool.event.IRxBusEvent
import com.eltetor.code.android.tool.event.RxBusUtils
import com.eltetor.code.android.tool.event.rxBusObserve
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EventBusTest {

    /**
     * Data class equality lets the received lists be compared by value.
     */
    data class Refresh(val page: Int) : IRxBusEvent

    /**
     * Collects every subscription so tearDown can clear them; otherwise an observer from one test
     * would still receive events posted in the next.
     */
    private val disposable = CompositeDisposable()

    @After
    fun tearDown() {
        disposable.clear()
        RxBusUtils.removeAllStickyEvents()
    }

    @Test
    fun postedEventReachesObserverOnMainThread() {
        val received = mutableListOf<Refresh>()
        rxBusObserve<Refresh>(disposable, activity = null) { received += it }
        assertTrue(RxBusUtils.hasSubscribers())
        RxBusUtils.post(Refresh(1))
        // A post of another type must not reach the observer, which only receives Refresh.
        RxBusUtils.post("an event of another type")
        // Delivery is posted to the main looper, so nothing arrives until the paused Robolectric
        // looper is drained.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Refresh(1)), received)
    }

    @Test
    fun observerOfFinishingActivityIsSkipped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val received = mutableListOf<Refresh>()
        rxBusObserve<Refresh>(disposable, activity) { received += it }
        // The activity finishes after the observer subscribed, so its state is checked when an
        // event arrives, not only at subscription.
        activity.finish()
        RxBusUtils.post(Refresh(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(received.isEmpty())
    }

    @Test
    fun delayedEventArrivesAfterItsDelay() {
        val received = mutableListOf<Refresh>()
        disposable.add(RxBusUtils.toObservable(Refresh::class.java).subscribe { received += it })
        RxBusUtils.postDelay(Refresh(3), 1000)
        // 999 ms of looper time stays short of the 1000 ms delay; the extra 1 ms reaches it
        // exactly, so delivery is neither early nor late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertTrue(received.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf(Refresh(3)), received)
    }

    @Test
    fun stickyEventIsReplayedToLaterSubscribersUntilRemoved() {
        RxBusUtils.postSticky(Refresh(4))
        // A second sticky post of the same class replaces the first, so a later subscriber is
        // replayed only Refresh(5).
        RxBusUtils.postSticky(Refresh(5))
        val received = mutableListOf<Refresh>()
        disposable.add(RxBusUtils.toObservableSticky(Refresh::class.java).subscribe { received += it })
        assertEquals(listOf(Refresh(5)), received)
        assertEquals(Refresh(5), RxBusUtils.getStickyEvent(Refresh::class.java))
        RxBusUtils.removeStickyEvent(Refresh::class.java)
        assertNull(RxBusUtils.getStickyEvent(Refresh::class.java))
        val late = mutableListOf<Refresh>()
        // After removeStickyEvent, a new sticky subscriber gets nothing replayed.
        disposable.add(RxBusUtils.toObservableSticky(Refresh::class.java).subscribe { late += it })
        assertTrue(late.isEmpty())
        assertFalse(RxBusUtils.getStickyEvent(Refresh::class.java) != null)
    }
}
