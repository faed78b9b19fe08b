/*
 * Drives the screens under Robolectric: the case tree in MainActivity, the section screen that a
 * leaf opens, and the note screen with and without the notes licence. The helpers build an
 * activity through its lifecycle and read a view's text by id. The expected values come from the
 * data that ActDatabaseTest checks: two roots, case 6 mapped to section 1601, and a notes item
 * returned by StoreClient.
 */
package com.rachittechnology.IndustrialAndLabourLaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.data.ActDatabase;
import app.data.PurchaseResponseListener;
import billing.StoreItem;
import com.android.billingclient.api.BillingResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * setup() runs onCreate through onResume, so the list already has its adapter when it is
     * returned.
     */
    private static ListView startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.findViewById(R.id.main_list);
    }

    /**
     * The position is the child index among the rows that have been laid out.
     */
    private static String rowText(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.demo_list_item_description)).getText().toString();
    }

    /**
     * NoteNo is passed as a long, the type that ShowCompaniesAct sends and ShowPersonalNote reads.
     */
    private static ShowPersonalNote showNote(long noteNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPersonalNote.class).putExtra("NoteNo", noteNo);
        return Robolectric.buildActivity(ShowPersonalNote.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainActivityShowsTheRoots() {
        ListView list = startMain();
        // Every node starts collapsed, so only the two roots show.
        assertEquals(2, list.getCount());
        assertEquals("Working time", rowText(list, 0));
        assertEquals("Worker's safety", rowText(list, 1));
    }

    @Test
    public void tapOnARootShowsAndHidesItsChildren() {
        ListView list = startMain();
        // Tapping root 0 expands it; idling the main looper lets the list lay out the new rows
        // before they are read.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The root's two children sit between it and the second root: 2 + 2 = 4 rows.
        assertEquals(4, list.getCount());
        assertEquals("Opening hours", rowText(list, 1));
        assertEquals("Breaks and leave", rowText(list, 2));
        // A second tap on the same root collapses it again.
        shadowOf(list).performItemClick(0);
        assertEquals(2, list.getCount());
    }

    @Test
    public void tapOnALeafShowsItsSection() {
        ListView list = startMain();
        // Row 1 is the root "Worker's safety", a leaf, so the tap starts ShowCompaniesAct with the
        // case id as the string "6".
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowCompaniesAct.class.getName(), started.getComponent().getClassName());
        assertEquals("6", started.getStringExtra("CaseID"));

        // The started intent is reused to build the section screen, which shows chapterNo and
        // chapterName joined by a space.
        ShowCompaniesAct section = Robolectric.buildActivity(ShowCompaniesAct.class, started).setup().get();
        assertEquals("3 Safety", text(section, R.id.act_chapter));
        assertEquals("Worker safety", text(section, R.id.act_section));
        assertEquals("Sample Act 3", text(section, R.id.act_id));
        section.findViewById(R.id.note_button).performClick();
        Intent note = shadowOf(section).getNextStartedActivity();
        assertEquals(ShowPersonalNote.class.getName(), note.getComponent().getClassName());
        // The note number is that act's srNo, 1601, sent as a long.
        assertEquals(1601, note.getLongExtra("NoteNo", 0));
    }

    @Test
    public void noteIsLockedWithoutTheLicense() {
        // Without the licence the title shows the locked text, the body stays empty and the
        // store's answer fills storeItems with the single notes item.
        ShowPersonalNote screen = showNote(1601);
        assertEquals(screen.getString(R.string.notes_locked), text(screen, R.id.note_title));
        assertEquals("", text(screen, R.id.note_text));
        assertEquals(1, screen.storeItems.size());
        assertEquals(ShowPersonalNote.NOTES_ITEM_ID, screen.storeItems.get(0).id);
    }

    @Test
    public void licensedNoteIsShown() {
        ActDatabase adb = new ActDatabase(RuntimeEnvironment.getApplication());
        // The licence and the note are written before the screen is built, because onCreate reads
        // them only once.
        adb.setNotesLicense(true);
        adb.insertNote("Helmets", "blue ones", "2026-05-06", 1601);
        ShowPersonalNote screen = showNote(1601);
        assertEquals("Helmets", text(screen, R.id.note_title));
        assertEquals("blue ones", text(screen, R.id.note_text));
        // A licensed screen for an act without a note shows the no-note title.
        assertEquals(screen.getString(R.string.no_note), text(showNote(1174), R.id.note_title));
    }

    @Test
    public void failedResponseKeepsTheStoreItems() {
        ShowPersonalNote screen = showNote(1601);
        List<StoreItem> before = screen.storeItems;
        // Response code 1 is not OK, so the list from the first answer has to stay the same
        // object.
        new PurchaseResponseListener(screen).onResponse(new BillingResult(1), new ArrayList<StoreItem>());
        assertSame(before, screen.storeItems);
    }
}
