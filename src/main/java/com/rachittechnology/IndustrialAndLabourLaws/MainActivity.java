package com.rachittechnology.IndustrialAndLabourLaws;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import app.data.ActDatabase;
import app.data.LevelRecord;
import app.data.SectionListAdapter;
import treelist.NodeStateStore;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shows the tree of cases. A case with children opens and closes on a tap; a leaf opens its section.
 */
public class MainActivity extends Activity {
    public static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = getApplicationContext();

        NodeStateStore<Long> store = new NodeStateStore<Long>();
        try {
            // Each row lists the ids of consecutive nodes at its level, in tree order.
            ArrayList<LevelRecord> levels = new ActDatabase(appContext).getFancyLevels();
            for (LevelRecord levelRecord : levels) {
                for (String id : levelRecord.levelIds.split(",")) {
                    store.addNode(Long.parseLong(id.trim()), (int) levelRecord.level);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SectionListAdapter adapter = new SectionListAdapter(this, new HashSet<Long>(), store);
        ListView list = findViewById(R.id.main_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> adapter.onItemClick(view, view.getTag()));
    }
}
