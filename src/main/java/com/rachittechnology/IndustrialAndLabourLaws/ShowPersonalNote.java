package com.rachittechnology.IndustrialAndLabourLaws;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.data.ActDatabase;
import app.data.NoteRecord;
import app.data.PurchaseResponseListener;
import billing.StoreClient;
import billing.StoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the personal note of an act. Notes are a paid feature: without the licence the screen
 * says they are locked and asks the store for the notes item.
 */
public class ShowPersonalNote extends Activity {
    public static final String NOTES_ITEM_ID = "notes";

    /**
     * The store's items, set by PurchaseResponseListener
     */
    public List<StoreItem> storeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_personal_note);
        TextView title = findViewById(R.id.note_title);
        TextView text = findViewById(R.id.note_text);
        try {
            ActDatabase adb = new ActDatabase(this);
            if (!adb.isNotesLicensed()) {
                title.setText(R.string.notes_locked);
                new StoreClient().queryItems(Collections.singletonList(NOTES_ITEM_ID), new PurchaseResponseListener(this));
                return;
            }
            ArrayList<NoteRecord> notes = adb.getNoteById(getIntent().getLongExtra("NoteNo", 0));
            if (notes.isEmpty()) {
                title.setText(R.string.no_note);
            } else {
                title.setText(notes.get(0).noteTitle);
                text.setText(notes.get(0).note);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
