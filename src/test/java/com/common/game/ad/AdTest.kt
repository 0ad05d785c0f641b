/*
 * Drives the ad flow under Robolectric: launcher and splash replies, video price reporting, and
 * AdManager's reuse and teardown of workers. AdWorkerExt fills a position only if prices holds it,
 * and only once the main looper is idled, so tests set a price, call, then idle before asserting.
 * tearDown resets AppConfig, VideoPrice and AdManager, which outlive each test instance.
 */
package com.common.game.ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.base.util.AppConfig
import com.base.util.VideoPrice
import com.common.game.data.repository.GameRepository
import com.polestar.core.ext.AdWorkerExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import wendu.dsbridgex5.yushui

@RunWith(RobolectricTestRunner::class)
class AdTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val launcher = AdLauncher(activity, FrameLayout(activity))
    /**
     * Handler JSON strings and eCPM Ints land here together, in arrival order.
     */
    private val replies = mutableListOf<Any?>()
    private val handler = object : yushui {
        override fun lichun(data: String) {
            replies.add(data)
        }
    }
    private val repository = GameRepository()

    /**
     * Runs posted main-looper tasks, which is when AdWorkerExt.load reports fill or failure.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun load(position: String, price: Double) {
        AdWorkerExt.prices[position] = price
        AdManager.loadAd(position, activity, launcher.container, object : EcpmCallback {
            override fun onEcpm(ecpm: Int?) {
                replies.add(ecpm)
            }
        })
    }

    /**
     * Unconfined starts the coroutine that PreloadVideoAdSupport launches inline, during idle.
     */
    private fun preloadVideo(vararg positions: String) = positions.forEach {
        PreloadVideoAdSupport(repository, CoroutineScope(Dispatchers.Unconfined)).preloadVideoAd(it, activity, launcher.container)
        idle()
    }

    @After
    fun tearDown() {
        AppConfig.testMode = false
        VideoPrice.save(0)
        AdManager.destroyAll()
    }

    /**
     * Expects 1234.5 to come back as 1234 and the unpriced position as -1.
     */
    @Test
    fun loadAdRepliesEcpmOrMinusOne() {
        AdWorkerExt.prices["feed"] = 1234.5
        launcher.loadAd("feed", handler)
        launcher.loadAd("feed_none", handler)
        idle()
        assertEquals(listOf("""{"":1234}""", """{"":-1}"""), replies)
    }

    @Test
    fun showSplashRunsTheSplashAndReplies() {
        AdWorkerExt.prices["splash"] = 800.0
        // Idling delivers load, show and close, or the failure for splash_none, so each pass
        // finishes the activity after one reply.
        for (position in listOf("splash", "splash_none")) {
            launcher.showSplash(position, handler)
            // Robolectric only records the started intent, so the activity is built from it here.
            val splash = Robolectric.buildActivity(BidSplashActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            idle()
            assertTrue(splash.isFinishing)
            assertFalse(AdManager.isAdReady(position))
        }
        assertEquals(listOf("""{"":800}""", """{"":-1}"""), replies)
    }

    /**
     * Outside test mode each filled video logs its own price, video_none logs nothing and type 1
     * keeps the last, 1800. In test mode video_a, priced 2500, logs 900 like video_c before it.
     */
    @Test
    fun loadedVideoReportsItsPriceOrTestModeKeepsTheFirst() {
        AdWorkerExt.prices.putAll(mapOf("video_a" to 2500.0, "video_b" to 1800.0, "video_c" to 900.0))
        preloadVideo("video_a", "video_none", "video_b")
        assertEquals(1800.0, repository.latestPrices[1])
        AppConfig.testMode = true
        preloadVideo("video_c", "video_a")
        assertEquals(listOf("2500.0", "1800.0", "900.0", "900.0"), ShadowLog.getLogsForTag("PreloadVideoAdCollector").map { it.msg })
    }

    /**
     * The second load comes while the first is still loading and the third once it is ready. All
     * three get 300 from one worker, and the third gets it at once despite the new 900 price.
     */
    @Test
    fun readyOrLoadingAdIsNotLoadedAgainAndAnswersEachCaller() {
        load("ready", 300.0)
        val worker = AdManager.getWorker("ready")
        load("ready", 300.0)
        idle()
        load("ready", 900.0)
        assertSame(worker, AdManager.getWorker("ready"))
        assertEquals(listOf<Int?>(300, 300, 300), replies)
    }

    /**
     * The first pending load is cut off by destroyAll before the looper runs and never replies.
     * The two 300s come from destroyed and from the reloaded pending.
     */
    @Test
    fun destroyAllDestroysTheWorkersEvenMidLoad() {
        load("destroyed", 300.0)
        idle()
        val worker = AdManager.getWorker("destroyed")!!
        load("pending", 300.0)
        AdManager.destroyAll()
        assertFalse(worker.isReady)
        assertNull(AdManager.getWorker("destroyed"))
        load("pending", 300.0)
        idle()
        assertEquals(listOf<Int?>(300, 300), replies)
    }
}

// The README's example, kept out of the test run by its name
@RunWith(RobolectricTestRunner::class)
class AdExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val launcher = AdLauncher(activity, container)
        // feed_2 and splash_2 have no price, so they take the failure path.
        AdWorkerExt.prices.putAll(mapOf("feed_1" to 1234.0, "splash_1" to 800.0, "video_1" to 2500.0))
        fun page(call: String) = object : yushui {
            override fun lichun(data: String) = println("$call -> $data")
        }
        launcher.loadAd("feed_1", page("loadAd feed_1"))
        launcher.loadAd("feed_2", page("loadAd feed_2"))
        shadowOf(Looper.getMainLooper()).idle()
        for (position in listOf("splash_1", "splash_2")) {
            launcher.showSplash(position, page("showSplash $position"))
            Robolectric.buildActivity(BidSplashActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Routes Robolectric's log to stdout so the collector's price line prints.
        ShadowLog.stream = System.out
        PreloadVideoAdSupport(GameRepository(), CoroutineScope(Dispatchers.Unconfined)).preloadVideoAd("video_1", activity, container)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
