/*
 * Checks plugin's storage and memory queries under Robolectric. Each test first sets the device
 * state through shadows (external storage state, StatFs block counts, ActivityManager memory
 * info), then compares plugin's answers with figures worked out from that state. setUp builds the
 * game activity before plugin is made, because plugin takes no context and its paths and package
 * name are compared with that activity's own.
 */
package com.valroren.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private UnityPlayerActivity activity;
    private plugin storage;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the game activity is
        // running before any plugin call.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        storage = new plugin();
    }

    @Test
    public void pathsEndInSlashAndSdcardIsNullWhenUnavailable() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both expected paths are the absolute directory with a trailing "/" added.
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath() + "/", storage.get_sdcard_path());
        assertEquals(activity.getFilesDir().getAbsolutePath() + "/", storage.get_mem_path());

        // Any state but mounted, here unknown, makes the sdcard path null instead of a directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        assertNull(storage.get_sdcard_path());
    }

    @Test
    public void readableWhenMountedEvenReadOnlyWritableOnlyWhenMounted() {
        String[] states = {Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY, Environment.MEDIA_REMOVED};
        // Row i holds {readable, writable} for states[i]: read-only media counts as readable but
        // not writable, and removed media as neither.
        boolean[][] expected = {{true, true}, {true, false}, {false, false}};
        for (int i = 0; i < states.length; i++) {
            ShadowEnvironment.setExternalStorageState(states[i]);
            // The state string is the assertion message, so a failing row names its state.
            assertEquals(states[i], expected[i][0], storage.sdcard_read_chk());
            assertEquals(states[i], expected[i][1], storage.sdcard_write_chk());
        }
    }

    @Test
    public void sizesAreBlockSizeTimesBlocksPastIntRangeAndZeroOnFailure() {
        // Registers 1,000,000 total, 800,000 free and 700,000 available blocks for this path;
        // Robolectric's StatFs reports 4096-byte blocks.
        ShadowStatFs.registerStats("/games", 1000000, 800000, 700000);
        // Uses available blocks, not free ones: 4096 × 700,000 = 2,867,200,000, past
        // Integer.MAX_VALUE (2,147,483,647), so the product has to be a long.
        assertEquals(4096L * 700000, storage.getAvailableSize("/games"));
        assertEquals(4096L * 1000000, storage.getAllSize("/games"));

        // A null path counts as a failure and yields 0 rather than an exception.
        assertEquals(0L, storage.getAvailableSize(null));
        assertEquals(0L, storage.getAllSize(null));
    }

    @Test
    public void emptyMemCheckUsesDataDirForZeroElseReadableExternalStorage() {
        // The data directory gets 10 available blocks (40,960 bytes) and external storage 50
        // (204,800 bytes).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 50);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);

        // Selector 0 checks the data directory, with an inclusive limit: exactly 40,960 bytes
        // fits, one byte more does not.
        assertTrue(storage.get_empty_mem_chk(4096L * 10, 0));
        assertFalse(storage.get_empty_mem_chk(4096L * 10 + 1, 0));
        // Selector 1 checks external storage, which read-only media is enough for: 204,800 bytes
        // fits, 204,801 does not.
        assertTrue(storage.get_empty_mem_chk(4096L * 50, 1));
        assertFalse(storage.get_empty_mem_chk(4096L * 50 + 1, 1));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Without readable external storage the check fails even for 0 bytes.
        assertFalse(storage.get_empty_mem_chk(0, 1));
    }

    @Test
    public void heapReportGivesFiveFiguresInCommentOrder() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 3000000000L;
        memory.threshold = 250000000L;
        memory.lowMemory = true;
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setMemoryInfo(memory);

        long[] heap = storage.get_used_heap();
        assertEquals(5, heap.length);
        // The first two figures come from the runtime, so they are only checked as positive.
        assertTrue(heap[0] > 0 && heap[1] > 0);
        // Indexes 2 to 4 are availMem, lowMemory as 1 or 0, and threshold, in that order.
        assertArrayEquals(new long[] {3000000000L, 1, 250000000L}, new long[] {heap[2], heap[3], heap[4]});

        memory.lowMemory = false;
        shadowOf(manager).setMemoryInfo(memory);
        assertEquals(0, storage.get_used_heap()[3]);
    }

    @Test
    public void packageNameIsTheManifestPackage() {
        // The package comes from the test manifest.
        assertEquals("com.valroren.plugin.app", storage.get_package_name());
    }
}
