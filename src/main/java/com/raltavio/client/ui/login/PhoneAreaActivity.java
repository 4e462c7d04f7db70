/*
 * Shows the strings of the phone_areas array in a plain ListView. On a tap it posts the area's
 * code on the default EventBus and closes, so the opening screen learns the code through its
 * subscriber rather than through an activity result.
 */
package com.raltavio.client.ui.login;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.raltavio.client.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.PhoneAreaChangedEvent;

/**
 * The dialling areas; the one tapped goes out as PhoneAreaChangedEvent (its code, e.g. "+86").
 */
public class PhoneAreaActivity extends MvpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择国家和地区");
        String[] areas = getResources().getStringArray(R.array.phone_areas);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areas));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String area = areas[position];
            // The code is the text after the last space, so an entry like "China +86" yields
            // "+86". An entry with no space is posted whole, since lastIndexOf gives -1 and
            // substring then starts at 0.
            EventBus.getDefault().post(new PhoneAreaChangedEvent(area.substring(area.lastIndexOf(' ') + 1)));
            finish();
        });
        setContentView(list);
    }
}
