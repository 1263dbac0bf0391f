/*
 * Starts the SDK, writes a probe preference, then runs SharedPrefsBackupTask synchronously with a
 * BackupTask whose listener records the directory it backed up to. The zip there must contain the
 * probe's XML file. BackupRouter must report that directory as the latest for the default
 * shared-preferences type.
 */
package unnamed

import android.content.Context
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipFile

/** Once the SDK has started, SharedPrefsBackupTask zips the app's shared_prefs into spFiles/sp.zip. */
@RunWith(RobolectricTestRunner::class)
class SharedPrefsBackupTaskTest {

    @Test
    fun zipsSharedPrefs() {
        agreeAndStartSdk()
        // commit() writes the XML file before returning, so it is on disk when the zip is made;
        // apply() writes later and could miss it.
        AppContextHolder.getInstance().appContext.getSharedPreferences("backup_probe", Context.MODE_PRIVATE).edit().putString("k", "v").commit()
        var routed: File? = null
        val task = BackupTask("1", object : BackupTask.Listener {
            override fun onBackedUp(task: BackupTask, dir: File, fileType: String) { routed = dir }
            override fun onFailed(task: BackupTask, reason: String) {}
        })
        assertTrue(SharedPrefsBackupTask().runBackup(task))
        val zip = File(routed, "sp.zip")
        assertTrue("zip written", zip.isFile)
        val names = ZipFile(zip).use { z -> z.entries().toList().map { File(it.name).name } }
        assertTrue("prefs in the zip: $names", names.contains("backup_probe.xml"))
        assertEquals(zip.parentFile, BackupRouter.Holder.INSTANCE.getLatest("default_sp_file_type"))
    }
}
