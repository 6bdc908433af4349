/*
 * Drives the file manager screen under Robolectric. A host activity starts it through
 * FileManager.openManager, the started intent is replayed into a real FileManagerActivity, and its
 * RecyclerView is laid out by hand so rows can be read and tapped. Tests cover list order and
 * hiding, folder navigation, path selection over RxBusUtils, sharing a file to another app through
 * the content provider, a share with the provider removed, and a missing folder.
 */
package com.eltetor.code.android.filemanager

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.filemanager.model.AbsFileBean
import com.eltetor.code.android.filemanager.model.FileSelectorPathEvent
import com.eltetor.code.android.filemanager.model.SelectorAction
import com.eltetor.code.android.filemanager.provider.FileManagerFileProvider
import com.eltetor.code.android.filemanager.view.FileManagerActivity
import com.eltetor.code.android.filemanager.view.FileShareDialog
import com.eltetor.code.android.module.filemanager.R
import com.eltetor.code.android.tool.event.RxBusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class FileManagerTest {

    /**
     * Built per test, because JUnit creates a new test instance for each test method.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Folder and file names mix upper and lower case and include a dot file, so ordering and
     * hiding can be checked.
     */
    private val root = File(host.filesDir, "fm").apply {
        File(this, "b_dir").mkdirs()
        File(this, "A_dir").mkdirs()
        File(this, "c.txt").writeText("c")
        File(this, "B.gz").writeText("b")
        File(this, ".hidden").writeText("h")
    }

    init {
        // Environment.isExternalStorageManager reads the first external volume and the app's uid.
        ShadowEnvironment.addExternalDir(File(host.filesDir.parentFile, "external").path)
        shadowOf(host.packageManager).setPackagesForUid(host.applicationInfo.uid, host.packageName)
    }

    /**
     * Advances the main looper clock by 10 ms and runs whatever became due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private fun open(path: String, action: SelectorAction): FileManagerActivity {
        FileManager.openManager(host, path, action)
        // nextStartedActivity takes the intent that openManager started, so the screen gets
        // exactly its extras.
        return Robolectric.buildActivity(FileManagerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun list(screen: FileManagerActivity): RecyclerView =
        screen.findViewById<RecyclerView>(R.id.list_view).apply {
            // Without a measure and layout the RecyclerView binds no rows, and
            // findViewHolderForAdapterPosition returns null. 4000 px is tall enough for every
            // fixture row.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }

    @Suppress("UNCHECKED_CAST")
    private fun names(screen: FileManagerActivity) =
        (list(screen).adapter as BaseQuickAdapter<AbsFileBean, *>).data.map { it.name }

    private fun tap(screen: FileManagerActivity, position: Int) {
        list(screen).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun listsFoldersFirstWithoutHiddenFilesAndOpensAFolder() {
        val screen = open(root.path, SelectorAction.Path)
        // Folders come before files, each group is in name order, and .hidden is left out.
        assertEquals(listOf("A_dir", "b_dir", "B.gz", "c.txt"), names(screen))
        // Row 0 is A_dir; tapping a folder starts another FileManagerActivity for it with the same
        // action.
        tap(screen, 0)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(FileManagerActivity::class.java.name, next.component!!.className)
        assertEquals(File(root, "A_dir").path, next.getStringExtra("CurrentPath"))
        assertEquals(SelectorAction.Path, next.getSerializableExtra("SelectorAction"))
    }

    @Test
    fun pathModePostsThePathAndFinishes() {
        val paths = mutableListOf<String>()
        // Subscribed before the tap, so the posted path reaches this list.
        val subscription = RxBusUtils.toObservable(FileSelectorPathEvent::class.java).subscribe { paths += it.path }
        val screen = open(root.path, SelectorAction.Path)
        // Row 3 is c.txt, the last entry in the sorted list.
        tap(screen, 3)
        subscription.dispose()
        assertEquals(listOf(File(root, "c.txt").path), paths)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun shareModeOffersAppsWithTheContentUriOfAFileOutsideTheAppsFolders() {
        // A fake app whose activity accepts ACTION_SEND for any type is the single share target.
        val target = ComponentName("com.example.share", "com.example.share.ShareActivity")
        shadowOf(host.packageManager).addActivityIfNotPresent(target)
        shadowOf(host.packageManager).addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("*/*")
        })
        // The shared file lives in a temporary folder outside the app's files directory.
        val outside = kotlin.io.path.createTempDirectory("outside").toFile().apply { File(this, "c.txt").writeText("c") }
        val screen = open(outside.path, SelectorAction.Share)
        tap(screen, 0)
        val dialog = screen.supportFragmentManager.findFragmentByTag("FileShareDialog") as FileShareDialog
        val apps = dialog.requireView().findViewById<RecyclerView>(R.id.share_list).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }
        // Only the registered fake target is offered.
        assertEquals(1, apps.adapter!!.itemCount)
        apps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(target, sent.component)
        @Suppress("DEPRECATION")
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.eltetor.code.android.widget.file_manager_file_provider", uri.authority)
        // Reading through the content Uri returns the file's contents, so the provider serves this
        // path.
        assertEquals("c", host.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
        // After idling, the dialog has removed itself.
        idle()
        assertFalse(dialog.isAdded)
        outside.deleteRecursively()
    }

    @Test
    fun aShareTheProviderCannotServeLeavesTheListUsable() {
        // An app whose manifest lost the provider can share nothing.
        shadowOf(host.packageManager).removeProvider(ComponentName(host, FileManagerFileProvider::class.java))
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val screen = open(root.path, SelectorAction.Share)
        // Row 3, c.txt, is a share the provider cannot serve.
        tap(screen, 3)
        Thread.sleep(600) // taps within 500 ms of the last one are dropped
        tap(screen, 0)
        // The folder tap still navigates, which shows the list keeps working after the failed
        // share.
        assertEquals(File(root, "A_dir").path, shadowOf(screen).nextStartedActivity.getStringExtra("CurrentPath"))
    }

    @Test
    fun missingFolderLeavesTheListEmpty() {
        val screen = open(File(root, "gone").path, SelectorAction.Path)
        assertEquals(emptyList<String>(), names(screen))
        // With no data the adapter still reports one row, so itemCount is 1 while the names list
        // is empty.
        assertTrue(list(screen).adapter!!.itemCount == 1)
    }
}
