/*
 * Exercises the DBFlow models BathRecord and HistorySearch straight against the local database.
 * The plain Application in @Config keeps the app's own start-up out, so setUp initializes
 * FlowManager itself. The first test stores an offline order, reads every field back, then deletes
 * it. The second replays the search-history rule, updating the time of a keyword already stored
 * rather than adding a second row. It then checks the newest-first order and that clearing the
 * table empties it.
 */
package com.galdarix.haiqu.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The local database as the shower's offline orders (ShowerPresenter) and the search history
 * (SearchActivity) use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDbTest {

    /**
     * Every test needs FlowManager initialized before any Select, save or Delete touches a table.
     */
    @Before
    public void setUp() {
        // What HotWaterApp does at start.
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void offlineBathRecordIsKeptUntilUploaded() {
        // A rejected or failed upload stores the order.
        BathRecord record = new BathRecord();
        // The arguments go in as money, openId, mac and stuNo, as the assertions below read them
        // back; save() then writes the row.
        record.insert("12.5", "open-1", "AA:BB:CC:DD:EE:FF", "2019001");
        record.save();

        // The next start finds it and uploads it.
        BathRecord stored = new Select().from(BathRecord.class).querySingle();
        assertNotNull(stored);
        // A positive id shows that save assigned the row its key.
        assertTrue(stored.id > 0);
        assertEquals("12.5", stored.money);
        assertEquals("open-1", stored.openId);
        assertEquals("AA:BB:CC:DD:EE:FF", stored.mac);
        assertEquals("2019001", stored.stuNo);

        // Uploaded: deleted, so the start after opens the device at once.
        FlowManager.getModelAdapter(BathRecord.class).delete(stored);
        // After the delete, querySingle finds nothing, so the stored order was the only row.
        assertNull(new Select().from(BathRecord.class).querySingle());
    }

    @Test
    public void searchHistoryKeepsOneRowPerKeywordNewestFirst() {
        // Times 1000, 2000 and 3000: the second "water" finds its row and only moves its time to
        // 3000, which gives two rows with water first.
        search("water", 1000L);
        search("shower", 2000L);
        search("water", 3000L);

        // orderBy(false, ...) sorts timeMillis descending, so water (3000) comes before shower
        // (2000).
        List<HistorySearch> list = new Select().from(HistorySearch.class).where().orderBy(false, "timeMillis").queryList();
        assertEquals(2, list.size());
        assertEquals("water", list.get(0).keyWord);
        assertEquals(3000L, list.get(0).timeMillis);
        assertEquals("shower", list.get(1).keyWord);

        // Delete.table removes every HistorySearch row, so the same query then returns an empty
        // list.
        Delete.table(HistorySearch.class);
        assertTrue(new Select().from(HistorySearch.class).where().orderBy(false, "timeMillis").queryList().isEmpty());
    }

    /** As SearchActivity.startSerach stores a keyword. */
    private static void search(String keyWord, long now) {
        // Looks the keyword up by its column. Null means a new keyword and a new row; otherwise
        // the found row's time is updated in place, so one keyword never has two rows.
        HistorySearch historySearch = new Select().from(HistorySearch.class).where(Condition.column("keyWord").is(keyWord)).querySingle();
        if (historySearch == null) {
            HistorySearch history = new HistorySearch();
            history.keyWord = keyWord;
            history.timeMillis = now;
            history.save();
        } else {
            historySearch.timeMillis = now;
            historySearch.update();
        }
    }
}
