/*
 * Reads and writes the app's SQLite tables through the helper's writable database: acts in
 * ActData, the CaseID-to-SectionID map in ActMap, personal notes in PersonalNote, the UI tables
 * UICase, UIFancyAdapter and UIMap, and the License flag. Most query methods follow one pattern.
 * They store a fresh writable handle in the shared static field, walk a cursor from the first row
 * to past the last, and turn each row into a record. They then close the cursor and the database
 * before returning. UI table text is Base64 and DES decoded inline, while ActData text columns go
 * through StringCipher in readActRecord. onUpgrade replays SQL lines from an asset file.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import crypto.StringCipher;

/**
 * Data-access layer over the superclass helper; the Context is kept so that onUpgrade can read the
 * upgrade script from the app assets.
 */
public final class ActDatabase extends storage.DatabaseOpenHelper {

    /**
     * Used only by onUpgrade to reach the assets; the constructor stores it after super so that it
     * is set before any upgrade can run.
     */
    public Context context;
    /**
     * Static, so every instance shares one handle; each method reassigns it from
     * getWritableDatabase and closes it before returning, so it is not left open between calls.
     */
    public static SQLiteDatabase database;

    public ActDatabase(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each line of databases/database_upgrade.txt is run as one SQL statement, so every
        // statement in the script must fit on a single line; oldVersion and newVersion are not
        // consulted, so the same script runs for any upgrade.
        BufferedReader br = null;

        // An IOException while opening or reading ends the loop quietly; statements already
        // executed stay applied and the upgrade is not retried.
        try {
            br = new BufferedReader(
                    new InputStreamReader(
                            context.getAssets().open("databases/database_upgrade.txt"),
                            "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                db.execSQL(line);
            }
        } catch (IOException ioe) {
        } finally {
            // Closing in finally releases the reader whether the script ran fully or stopped on an
            // exception.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ioe) {
                }
            }
        }
    }
    /**
     * Method reads all ActMap entries from the database and returns them as an array list
     *
     * @return ArrayList
     * @throws Exception
     */
    public final ArrayList getActMaps() throws Exception {
        // Returns every ActMap row as an ActMapEntry in the order SQLite yields them, with no
        // ORDER BY applied.
        ArrayList<ActMapEntry> activeDbList = new ArrayList<ActMapEntry>();
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select CaseID, SectionID from '" + "ActMap" + "'", null);
        // On an empty table moveToFirst leaves the cursor past the end, so isAfterLast is true at
        // once and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ActMapEntry adbRecord = readActMap(cursor);
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        // The cursor is closed before the database because it reads from that open connection.
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Method reads from cursor and returns an ActMap entry
     *
     * @param cursor
     * @return ActMapEntry
     * @throws Exception
     */
    public static ActMapEntry readActMap(Cursor cursor) throws Exception {
        // Reads by position, so the query must select CaseID then SectionID in that order; both
        // become longs.
        ActMapEntry actMapEntry = new ActMapEntry();

        actMapEntry.caseId = cursor.getLong(0);
        actMapEntry.sectionId = cursor.getLong(1);

        return actMapEntry;
    }

    /**
     * Returns every note sorted by NoteNo ascending; the select lists the four columns in the
     * positions readNoteRecord expects.
     */
    public final ArrayList getAllNotes() throws Exception {
        ArrayList<NoteRecord> activeDbList = new ArrayList<NoteRecord>();
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select " +
                "NoteNo, " +
                "NoteTitle, " +
                "Note, " +
                "Ndate " +
                "from '" + "PersonalNote" + "' " +
                "ORDER BY " + "NoteNo" + " ASC", null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            NoteRecord adbRecord = readNoteRecord(cursor);
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Returns one CaseRecord per UICase row. Each CaseDescription is Base64 text, decrypted with
     * DES under a key built from the UTF-8 bytes of a fixed string.
     */
    public final ArrayList getCaseDescriptions() throws Exception {
        ArrayList<CaseRecord> activeDbList = new ArrayList<CaseRecord>();
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select SrNo, CaseDescription from 'UICase'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            CaseRecord adbRecord = new CaseRecord();
            adbRecord.srNo = cursor.getLong(0);
            String res = cursor.getString(1);
            String modifiedString = null;
            if (res != null) {
                try {
                    // DESKeySpec uses only the first 8 bytes of the key material, and Cipher "DES"
                    // uses the provider's default mode and padding, so stored rows must have been
                    // written with the same settings.
                    byte[] data = Base64.decode(res, Base64.DEFAULT);
                    String secretKey = "DES_KEY_PLACEHOLDER";

                    DESKeySpec keySpec = new DESKeySpec(secretKey.getBytes("UTF8"));
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey key = keyFactory.generateSecret(keySpec);
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.DECRYPT_MODE, key);
                    byte[] plaintext = cipher.doFinal(data);

                    // The plaintext bytes are turned into text with the platform default charset.
                    modifiedString = new String(plaintext);

                } catch (Exception ex) {

                }
            }
            // A failed decode or decrypt is swallowed, leaving modifiedString null, so that row
            // keeps a null description and the rest of the list still loads. Each replaceAll turns
            // a doubled quote into one, and running it twice collapses four quotes fully: "''''"
            // becomes "''" and then "'".
            adbRecord.caseDescription = modifiedString == null ? null : modifiedString.replaceAll("''", "'").replaceAll("''", "'");
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Same DES decoding as getCaseDescriptions, applied to LevelIDs. Quotes are not collapsed, and
     * a failing row gets null levelIds.
     */
    public final ArrayList getFancyLevels() throws Exception {
        ArrayList<LevelRecord> activeDbList = new ArrayList<LevelRecord>();
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select Level, LevelIDs from 'UIFancyAdapter'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            LevelRecord adbRecord = new LevelRecord();
            adbRecord.level = cursor.getLong(0);
            String res = cursor.getString(1);
            String modifiedString=null;

            if (res != null) {
                try {
                    byte[] data = Base64.decode(res, Base64.DEFAULT);
                    String secretKey = "DES_KEY_PLACEHOLDER";

                    DESKeySpec keySpec = new DESKeySpec(secretKey.getBytes("UTF8"));
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey key = keyFactory.generateSecret(keySpec);
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.DECRYPT_MODE, key);
                    byte[] plaintext = cipher.doFinal(data);

                    modifiedString = new String(plaintext);

                } catch (Exception ex) {

                }
            }
            adbRecord.levelIds = modifiedString;
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Same DES decoding applied to the MAP column; each row becomes a MapRecord, with null map
     * when decoding fails.
     */
    public final ArrayList getUiMaps() throws Exception {
        ArrayList<MapRecord> activeDbList = new ArrayList<MapRecord>();
        Cursor cursor;
        database = this.getWritableDatabase();

        cursor = database.rawQuery("select MAP from 'UIMap'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            MapRecord adbRecord = new MapRecord();
            String res = cursor.getString(0);
            String modifiedString=null;

            if (res != null) {
                try {
                    byte[] data = Base64.decode(res, Base64.DEFAULT);
                   String secretKey = "DES_KEY_PLACEHOLDER";

                    DESKeySpec keySpec = new DESKeySpec(secretKey.getBytes("UTF8"));
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey key = keyFactory.generateSecret(keySpec);
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.DECRYPT_MODE, key);
                    byte[] plaintext = cipher.doFinal(data);

                    modifiedString = new String(plaintext);

                } catch (Exception ex) {

                }
            }
            adbRecord.map = modifiedString;
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Method returns list of favourite acts as an array list
     *
     * @return ArrayList
     * @throws Exception
     */
    public final ArrayList getFavouriteActs() throws Exception {
        // Returns acts whose IsFav is 1; columns are listed in the seven positions readActRecord
        // reads, so its field decryption applies, but description stays enciphered.
        ArrayList<ActRecord> activeDbList = new ArrayList<ActRecord>();
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select " +
                "SrNo, " +
                "ChapterNo, " +
                "ChapterName, " +
                "SectionName, " +
                "Description, " +
                "IsFav, " +
                "ActId from 'ActData' " +
                "where IsFav=1", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ActRecord adbRecord = readActRecord(cursor);
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Method returns list of acts that have a personal note as an array list
     *
     * @return ArrayList
     * @throws Exception
     */
    public final ArrayList getNotesActs() throws Exception {
        // Returns acts whose SrNo equals some NoteNo, so a note is tied to an act through the
        // act's SrNo; results come in SrNo order.
        ArrayList<ActRecord> activeDbList = new ArrayList<ActRecord>();
        Cursor cursor;

        database = this.getWritableDatabase();

        // Only three columns are selected, so rows are decoded here directly; readActRecord would
        // read the wrong positions.
        cursor = database.rawQuery("select ChapterName, SectionName, ActId from 'ActData' " +
                "where SrNo in (select NoteNo from 'PersonalNote' ) " +
                "order by SrNo ASC", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ActRecord adbRecord = new ActRecord();
            // A new StringCipher is made for each row; only chapter name, section name and act id
            // are filled in, and other ActRecord fields keep their defaults.
            StringCipher textCipher=new StringCipher();
            adbRecord.chapterName = textCipher.decrypt("DES_KEY_PLACEHOLDER",cursor.getString(0));
            adbRecord.sectionName = textCipher.decrypt("DES_KEY_PLACEHOLDER",cursor.getString(1));
            adbRecord.actId = textCipher.decrypt("DES_KEY_PLACEHOLDER",cursor.getString(2));
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Returns every row whose NoteNo equals id, as a list that is empty when no note matches.
     */
    public final ArrayList getNoteById(long id) throws Exception {
        ArrayList<NoteRecord> activeDbList = new ArrayList<NoteRecord>();
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select " +
                "NoteNo, " +
                "NoteTitle, " +
                "Note, " +
                "Ndate " +
                "from '" + "PersonalNote" + "' " +
                "where NoteNo=" + id, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            NoteRecord adbRecord = readNoteRecord(cursor);
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Method returns count of personal notes
     *
     * @return long
     * @throws Exception
     */
    public final long countNotes() throws Exception {
        // count(*) always yields exactly one row, so the value is read right after moveToFirst
        // without a loop; the int is widened to long.
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select count(*) from 'PersonalNote'", null);
        cursor.moveToFirst();

        long count = cursor.getInt(0);

        cursor.close();
        if (database != null)
            database.close();
        return count;
    }

    public final ArrayList searchNotes(String searchString) throws Exception {
        ArrayList<NoteRecord> activeDbList = new ArrayList<NoteRecord>();
        Cursor cursor;

        database = this.getWritableDatabase();

        // The three placeholders are bound in order to the same pattern, so title, note text and
        // date are each matched by substring.
        String query = "select NoteNo, NoteTitle, Note, Ndate from 'PersonalNote' " +
                "WHERE NoteTitle like ? or " +
                "Note" + " like ? or " +
                "Ndate " + " like ?";
        // same pattern for title, note and date
        String likePattern = "%" + searchString + "%";
        // Any digit in the search text adds a NoteNo match on all its digits joined. For example,
        // "note 1a2" also matches NoteNo 12, and "007" matches 7.
        if (Pattern.compile("[0-9]").matcher(searchString).find()) {
            // BigInteger accepts any number of digits, so a long digit run such as twenty digits
            // still parses instead of overflowing a long, and the number is appended as a literal.
            query = query + " or NoteNo = " + new BigInteger(searchString.replaceAll("[\\D]", ""));
        }

        cursor = database.rawQuery(query, new String[]{likePattern, likePattern, likePattern});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            NoteRecord adbRecord = readNoteRecord(cursor);
            activeDbList.add(adbRecord);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Scans every ActData row and keeps those where searchString occurs, ignoring case, in the
     * decrypted description or in any decrypted text field; searchString must not be null because
     * it is lowercased for each row.
     */
    public final ArrayList searchActs(String searchString) throws Exception {
        ArrayList<ActRecord> activeDbList = new ArrayList<ActRecord>();
        Cursor cursor;

        StringCipher textCipher=new StringCipher();
        // The wrapped key is unwrapped once before the loop; the fallback branch unwraps it a
        // second time for each row to obtain the description key.
        String wrappedKey = textCipher.decrypt("DES_KEY_PLACEHOLDER","zGJ/QFx0W5K6aO4jtwhAyJQON+Rg6un1B49G6rNmvOhN98r3IL9H3t==");

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select SrNo, ChapterNo, ChapterName, " +
                "SectionName, Description, IsFav, ActId from 'ActData'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ActRecord adbRecord = readActRecord(cursor);
            String decryptedText = "";
            // the description key depends on the SrNo range
            if (adbRecord.srNo >= 1174 && adbRecord.srNo <= 1320)
                decryptedText = textCipher.decrypt("CODE_KEY_PLACEHOLDER_1", adbRecord.description);
            else if (adbRecord.srNo >= 1321 && adbRecord.srNo <= 1492)
                decryptedText = textCipher.decrypt("CODE_KEY_PLACEHOLDER_2", adbRecord.description);
            else if (adbRecord.srNo >= 1493 && adbRecord.srNo <= 1600)
                decryptedText = textCipher.decrypt("CODE_KEY_PLACEHOLDER_3", adbRecord.description);
            else
                decryptedText = textCipher.decrypt(textCipher.decrypt("DES_KEY_PLACEHOLDER", wrappedKey), adbRecord.description);
            // Empty or null fields are skipped by TextUtils.isEmpty before lowercasing. For
            // example, "wages" matches a section named "Minimum Wages". decryptedText is used only
            // for matching, so matching records keep their enciphered description.
            if ((!TextUtils.isEmpty(decryptedText) && decryptedText.toLowerCase().contains(searchString.toLowerCase()) ||
                    (!TextUtils.isEmpty(adbRecord.chapterNo) && adbRecord.chapterNo.toLowerCase().contains(searchString.toLowerCase())) ||
                    ((!TextUtils.isEmpty(adbRecord.chapterName) && adbRecord.chapterName.toLowerCase().contains(searchString.toLowerCase())) ||
                            (!TextUtils.isEmpty(adbRecord.sectionName) && adbRecord.sectionName.toLowerCase().contains(searchString.toLowerCase())) ||
                            (!TextUtils.isEmpty(adbRecord.actId) && adbRecord.actId.toLowerCase().contains(searchString.toLowerCase()))))) {
                activeDbList.add(adbRecord);
            }

            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return activeDbList;
    }

    /**
     * Reads a personal note from the cursor
     *
     * @param cursor
     * @return NoteRecord
     * @throws Exception
     */
    public static NoteRecord readNoteRecord(Cursor cursor) throws Exception {
        // Reads NoteNo, NoteTitle, Note and Ndate by position 0 to 3, so every caller's select
        // must list them in that order.
        NoteRecord rcrd = new NoteRecord();

        rcrd.noteNo = cursor.getLong(0);
        rcrd.noteTitle = cursor.getString(1);
        rcrd.note = cursor.getString(2);
        rcrd.ndate = cursor.getString(3);

        return rcrd;
    }

    /**
     * Method reads from cursor and returns ActRecord
     *
     * @param cursor
     * @return ActRecord
     * @throws Exception
     */
    public static ActRecord readActRecord(Cursor cursor) throws Exception {
        // Expects columns SrNo, ChapterNo, ChapterName, SectionName, Description, IsFav, ActId at
        // positions 0 to 6. Text fields are decrypted with one key, but description is stored as
        // read, because its key depends on SrNo, as searchActs shows.
        ActRecord rcrd = new ActRecord();
        StringCipher textCipher=new StringCipher();
        rcrd.srNo = cursor.getLong(0);
        rcrd.chapterNo = textCipher.decrypt("DES_KEY_PLACEHOLDER",cursor.getString(1));
        rcrd.chapterName = textCipher.decrypt("DES_KEY_PLACEHOLDER",cursor.getString(2));
        rcrd.sectionName = textCipher.decrypt("DES_KEY_PLACEHOLDER",cursor.getString(3));
        rcrd.description = cursor.getString(4);
        rcrd.isFav = cursor.getLong(5);
        rcrd.actId = textCipher.decrypt("DES_KEY_PLACEHOLDER",cursor.getString(6));

        return rcrd;
    }

    /**
     * Method returns count of marked acts
     *
     * @return long
     * @throws Exception
     */
    public final long countFavourites() throws Exception {
        // Counts acts with IsFav equal to 1; count(*) returns a single row, which is read directly
        // after moveToFirst.
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select count(*) from 'ActData' where IsFav=1", null);
        cursor.moveToFirst();

        long count = cursor.getInt(0);

        cursor.close();
        if (database != null)
            database.close();
        return count;
    }

    /**
     * Method replaces the text of the note
     */
    public final void updateNote(long id, String noteStr) {
        // The note text is bound as a parameter while id is placed in the SQL. String.valueOf
        // turns a null noteStr into the text "null" rather than a NULL column.
        database = this.getWritableDatabase();

        String query = "UPDATE 'PersonalNote' SET " +
                "Note" + "=?" +
                " WHERE " + "NoteNo" + "=" +
                id;

        database.execSQL(query, new Object[]{String.valueOf(noteStr)});

        // The write path checks isOpen before closing, whereas the read paths check the field for
        // null.
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Method deletes the note
     */
    public final void deleteNote(long id) {
        // Removes all rows with that NoteNo; when none match, nothing changes and no error is
        // raised.
        database = this.getWritableDatabase();
        String query = "Delete from 'PersonalNote' where " +
                "NoteNo" + " = " + id;
        database.execSQL(query);

        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Method returns the IsFav value of an act
     *
     * @return Long
     * @throws Exception
     */
    public final long getActRank(long srno) throws Exception {

        // Reads the whole row through readActRecord but returns only isFav; when SrNo matches no
        // row, adbRecord stays null and 0 is returned.
        database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery("select SrNo, " +
                "ChapterNo, " +
                "ChapterName, " +
                "SectionName, " +
                "Description, " +
                "IsFav," +
                "ActId " +
                "from '" + "ActData" + "' " +
                "where SrNo=" + srno, null);
        cursor.moveToFirst();
        ActRecord adbRecord = null;
        while (!cursor.isAfterLast()) {
            adbRecord = readActRecord(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return adbRecord == null ? 0 : adbRecord.isFav;
    }

    /**
     * Method returns an act by its record id
     *
     * @param srNo
     * @return ActRecord
     * @throws Exception
     */
    public final ActRecord getActById(long srNo) throws Exception {
        Cursor cursor;
        database = this.getWritableDatabase();

        // The record starts empty, so when no row matches, callers get an ActRecord with default
        // fields rather than null; when several match, the last one wins.
        ActRecord adbRecord = new ActRecord();

        cursor = database.rawQuery("select SrNo, ChapterNo, " +
                "ChapterName, SectionName, Description, IsFav, ActId from '" + "ActData" + "' " +
                "where SrNo=" + srNo, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            adbRecord = readActRecord(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return adbRecord;
    }

    /**
     * Method returns the section names of all acts
     *
     * @return String[]
     * @throws Exception
     */
    public final String[] getSectionNames() throws Exception {
        // Loads every act row, decrypting fields through readActRecord, then copies out only the
        // section names, keeping cursor order.
        ArrayList<ActRecord> sections = new ArrayList<ActRecord>();
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select SrNo, ChapterNo, " +
                "ChapterName, SectionName, Description, IsFav, ActId from '" + "ActData" + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            sections.add(readActRecord(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();

        // The array is sized from the list, so it is empty when ActData has no rows.
        String[] sectionArray = new String[sections.size()];

        for (int i = 0; i < sectionArray.length; i++) {
            sectionArray[i] = sections.get(i).sectionName;
        }
        return sectionArray;
    }

    public final long findPreviousSection(long sectionId) throws Exception {
        // Stays 0 when no CaseID lies below sectionId, so 0 means there is no previous entry.
        long result = 0;
        Cursor cursor;

        database = this.getWritableDatabase();

        // The parameter is compared with CaseID, and the SectionID of the nearest smaller CaseID
        // is returned. With CaseIDs 3, 5 and 8 and an argument of 5, the row with CaseID 3 is
        // chosen.
        cursor = database.rawQuery("select " + "CaseID" + ", " +
                "SectionID" + " from '" + "ActMap" + "'" +
                " where " + "CaseID" + " < " + sectionId +
                " ORDER BY " + "CaseID" +
                " DESC LIMIT 1", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ActMapEntry mapRecord = readActMap(cursor);
            result = mapRecord.sectionId;
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return result;
    }

    public final long findNextSection(long sectionId) throws Exception {
        // Stays 0 when no CaseID lies above sectionId.
        long result = 0;
        Cursor cursor;

        database = this.getWritableDatabase();

        // Ascending order with LIMIT 1 picks the smallest CaseID above the argument; with CaseIDs
        // 3, 5 and 8 and an argument of 5, CaseID 8 is picked.
        cursor = database.rawQuery("select " + "CaseID" + ", " +
                "SectionID" + " from '" + "ActMap" + "'" +
                " where " + "CaseID" + " > " + sectionId +
                " ORDER BY " + "CaseID" + " LIMIT 1", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ActMapEntry mapRecord = readActMap(cursor);
            result = mapRecord.sectionId;
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        return result;
    }

    /**
     * Method inserts a new personal note
     */
    public final void insertNote(String noteTitle, String noteText, String noteDate, long id) {
        database = this.getWritableDatabase();
        // VALUES is positional, so the PersonalNote table's column order must be number, title,
        // text, date; id is placed in the SQL and the other three are bound.
        String query = "INSERT INTO 'PersonalNote' VALUES ( " + id + ",?,?,?)";
        // String.valueOf stores any null argument as the text "null".
        database.execSQL(query, new Object[]{String.valueOf(noteTitle), String.valueOf(noteText), String.valueOf(noteDate)});
        if (database.isOpen())
            database.close();
    }

    /**
     * Method sets or clears the favourite flag of an act
     */
    public final void setFavourite(long srNo, Boolean isFav) {
        // Sets IsFav to 1 or 0 for the act with that SrNo; when no row matches, nothing changes.
        database = this.getWritableDatabase();
        String query;

        // A null isFav throws NullPointerException when unboxed.
        if (isFav) {
            query = "UPDATE 'ActData'" +
                    " SET "+"IsFav"+"=1" +
                    " WHERE "+" SrNo=" + srNo;
        } else {
            query = "UPDATE 'ActData'" +
                    " SET "+"IsFav"+"=0" +
                    " WHERE "+" SrNo=" + srNo;
        }
        database.execSQL(query);
        if (database.isOpen())
            database.close();
    }

    /**
     * Method updates isNotesLicense field in database with the given value
     */
    public final void setNotesLicense(Boolean setOn) {
        // The UPDATE has no WHERE clause, so every row in License receives the flag.
        database = this.getWritableDatabase();
        String query;

        if (setOn) {
            query = "UPDATE " + "License" +
                    " SET " + "IsNotesLicense" + "=" + "1";
        } else {
            query = "UPDATE " + "License" +
                    " SET " + "IsNotesLicense" + "=" + "0";
        }
        database.execSQL(query);
        if (database.isOpen())
            database.close();
    }

    /**
     * Returns whether the notes license flag is set
     *
     * @return boolean
     * @throws Exception
     */
    public final Boolean isNotesLicensed() throws Exception {
        LicenseRecord licenseRecord = new LicenseRecord();
        Cursor cursor;

        database = this.getWritableDatabase();

        cursor = database.rawQuery("select " + "IsNotesLicense" +
                " from " + "License", null);

        cursor.moveToFirst();

        // When License has several rows, the last one read decides the result.
        while (!cursor.isAfterLast()) {
            licenseRecord = new LicenseRecord();
            licenseRecord.isNotesLicense = cursor.getLong(0);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null)
            database.close();
        // Only 0 counts as unlicensed; any other stored value returns true.
        if (licenseRecord.isNotesLicense == 0) {
            return false;
        } else {
            return true;
        }
    }
}
