/*
 * Exercises ActDatabase under Robolectric, one test per area: notes, favourites, act search,
 * sections around a case, the tree tables, the notes licence and a rerun of the upgrade. The
 * assertions pin down the data the database is built with: four sections, six cases, four level
 * rows, two maps and four act-map rows. Tests write notes, favourites and the licence, and each
 * test expects the starting values, such as one favourite and no licence.
 */
package app.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActDatabaseTest {
    /**
     * Each test gets a new instance, and Robolectric gives each test a fresh application, so
     * writes in one test do not reach another.
     */
    private final ActDatabase adb = new ActDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void notes() throws Exception {
        // Notes are keyed by act number: 1174 and 1493 are act SrNos that getNotesActs later maps
        // back to section names.
        adb.insertNote("Hours", "ask the manager", "2026-01-02", 1174);
        adb.insertNote("Leave", "twenty days", "2026-03-04", 1493);
        // updateNote changes only the body, and the title stays "Hours", as checked below.
        adb.updateNote(1174, "ask the owner");

        ArrayList<NoteRecord> byId = adb.getNoteById(1174);
        assertEquals("ask the owner", byId.get(0).note);
        assertEquals("Hours", byId.get(0).noteTitle);
        ArrayList<NoteRecord> all = adb.getAllNotes();
        // The note inserted second, 1493, comes back at index 1.
        assertEquals(1493, all.get(1).noteNo);
        assertEquals(2, adb.countNotes());
        // The search ignores case: "DAYS" finds the body "twenty days".
        ArrayList<NoteRecord> byText = adb.searchNotes("DAYS");
        assertEquals(1, byText.size());
        assertEquals(1493, byText.get(0).noteNo);
        // The digits of "note 11a74" join to NoteNo 1174, though no text matches.
        assertEquals(1174, ((NoteRecord) adb.searchNotes("note 11a74").get(0)).noteNo);
        // A date-and-time string matches no note text, and its joined digits match no noteNo, so
        // the result is empty.
        assertTrue(adb.searchNotes("2026-01-02 10:30:00").isEmpty());
        // The acts behind the two notes come back as 1174 and then 1493, named by their sections.
        ArrayList<ActRecord> acts = adb.getNotesActs();
        assertEquals("Opening hours", acts.get(0).sectionName);
        assertEquals("Annual leave", acts.get(1).sectionName);

        // After the delete only 1493 is left, so the count drops from 2 to 1.
        adb.deleteNote(1174);
        assertTrue(adb.getNoteById(1174).isEmpty());
        assertEquals(1, adb.countNotes());
    }

    @Test
    public void favourites() throws Exception {
        // The data starts with one favourite, 1321, which stays first after 1601 is added.
        assertEquals(1, adb.countFavourites());
        adb.setFavourite(1601L, true);
        // getActRank reads 1 for a favourite and 0 otherwise, including for 42, which is no act.
        assertEquals(1, adb.getActRank(1601));
        ArrayList<ActRecord> favourites = adb.getFavouriteActs();
        assertEquals(1321, favourites.get(0).srNo);
        assertEquals(1601, favourites.get(1).srNo);
        assertEquals(2, adb.countFavourites());

        // Clearing the flag brings the count back to 1.
        adb.setFavourite(1601L, false);
        assertEquals(0, adb.getActRank(1601));
        assertEquals(1, adb.countFavourites());
        assertEquals(0, adb.getActRank(42));
    }

    @Test
    public void searchActsAndSectionNames() throws Exception {
        // "annual" matches the section name "Annual leave" of act 1493.
        assertEquals(1493, ((ActRecord) adb.searchActs("annual").get(0)).srNo);
        // "noon" stands only in the description of 1321, whose key comes from its SrNo range.
        ArrayList<ActRecord> byDescription = adb.searchActs("noon");
        assertEquals(1, byDescription.size());
        assertEquals(1321, byDescription.get(0).srNo);
        // 1601 lies outside the ranges: its key can't be unwrapped, so its description is not searched.
        assertTrue(adb.searchActs("helmets").isEmpty());

        // The names come back as a plain array in this fixed order.
        assertArrayEquals(new String[]{"Opening hours", "Rest breaks", "Annual leave", "Worker safety"},
                adb.getSectionNames());
    }

    @Test
    public void sectionsAroundACaseAndActById() throws Exception {
        // Both lookups step from a case to a mapped section and return 0 when there is none, as
        // when going back from case 2 or forward from case 6, the last case.
        assertEquals(1321, adb.findNextSection(2));
        assertEquals(1321, adb.findPreviousSection(5));
        assertEquals(0, adb.findPreviousSection(2));
        assertEquals(0, adb.findNextSection(6));

        // Chapter fields arrive as text, e.g. a chapterNo of "2".
        ActRecord act = adb.getActById(1493);
        assertEquals("2", act.chapterNo);
        assertEquals("Rest", act.chapterName);
        assertEquals("Sample Act 2", act.actId);
        // An unknown SrNo yields an empty record rather than null: srNo 0 and null fields.
        ActRecord unknown = adb.getActById(42);
        assertEquals(0, unknown.srNo);
        assertNull(unknown.sectionName);
    }

    @Test
    public void treeTables() throws Exception {
        // Index 5 holds case 6, and a row added with SrNo 7 lands at index 6.
        ArrayList<CaseRecord> cases = adb.getCaseDescriptions();
        assertEquals(6, cases.get(5).srNo);
        assertEquals("Worker's safety", cases.get(5).caseDescription);
        // A raw insert with a null description shows that the null comes back as null and the read
        // does not fail.
        adb.getWritableDatabase().execSQL("insert into UICase (SrNo, CaseDescription) values (7, null)");
        assertNull(((CaseRecord) adb.getCaseDescriptions().get(6)).caseDescription);
        ArrayList<LevelRecord> levels = adb.getFancyLevels();
        // The third level row is depth 2 and holds nodes 4 and 5, which MainActivity splits on
        // commas.
        assertEquals(2, levels.get(2).level);
        assertEquals("4,5", levels.get(2).levelIds);
        ArrayList<MapRecord> maps = adb.getUiMaps();
        assertEquals("Safety", maps.get(1).map);
        ArrayList<ActMapEntry> actMaps = adb.getActMaps();
        // The second act-map row ties case 4 to section 1321.
        assertEquals(4, actMaps.get(1).caseId);
        assertEquals(1321, actMaps.get(1).sectionId);
    }

    @Test
    public void notesLicense() throws Exception {
        // The licence starts off and then follows each setNotesLicense call.
        assertFalse(adb.isNotesLicensed());
        adb.setNotesLicense(true);
        assertTrue(adb.isNotesLicensed());
        adb.setNotesLicense(false);
        assertFalse(adb.isNotesLicensed());
    }

    @Test
    public void upgradeKeepsUserDataAndAddsNoRows() throws Exception {
        adb.insertNote("Hours", "ask the manager", "2026-01-02", 1174);
        // A note and a favourite are user data that the upgrade from 1 to 2 has to keep.
        adb.setFavourite(1174L, true);

        // onUpgrade is called directly, as onCreate does for a new database, but here over tables
        // that already hold data.
        adb.onUpgrade(adb.getWritableDatabase(), 1, 2);

        assertEquals("ask the manager", ((NoteRecord) adb.getNoteById(1174).get(0)).note);
        assertEquals(1, adb.getActRank(1174));
        // The counts equal the starting data, so rerunning the upgrade adds no duplicate rows.
        assertEquals(4, adb.getSectionNames().length);
        assertEquals(6, adb.getCaseDescriptions().size());
        assertEquals(4, adb.getFancyLevels().size());
        assertEquals(2, adb.getUiMaps().size());
        assertEquals(4, adb.getActMaps().size());
    }
}
