/*
 * Shows the section for a case id that arrives as a string extra. It scans every act-map row for
 * that case and fills the screen from the mapped act. The note button then opens ShowPersonalNote
 * with that act's srNo. A failure in the database work is printed, and the views keep their layout
 * text.
 */
package com.rachittechnology.IndustrialAndLabourLaws;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.data.ActDatabase;
import app.data.ActMapEntry;
import app.data.ActRecord;

import java.util.ArrayList;

/**
 * Shows the section that a case maps to, with a button to its personal note.
 */
public class ShowCompaniesAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_companies_act);
        // The extra is text, e.g. "6", so it is parsed; for case 6 the tests expect section 1601.
        long caseId = Long.parseLong(getIntent().getStringExtra("CaseID"));
        try {
            ActDatabase adb = new ActDatabase(this);
            ArrayList<ActMapEntry> actMaps = adb.getActMaps();
            // Every row is checked, so if several rows map this case, each later match overwrites
            // the texts and the button's listener, and the last match wins.
            for (ActMapEntry actMap : actMaps) {
                if (actMap.caseId == caseId) {
                    showAct(adb.getActById(actMap.sectionId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAct(ActRecord act) {
        ((TextView) findViewById(R.id.act_chapter)).setText(act.chapterNo + " " + act.chapterName);
        ((TextView) findViewById(R.id.act_section)).setText(act.sectionName);
        ((TextView) findViewById(R.id.act_id)).setText(act.actId);
        // The listener captures this act, so the note it opens belongs to the act last shown.
        findViewById(R.id.note_button).setOnClickListener(v -> {
            // A note's number is the SrNo of its act.
            Intent showNote = new Intent(this, ShowPersonalNote.class);
            showNote.putExtra("NoteNo", act.srNo);
            startActivity(showNote);
        });
    }
}
