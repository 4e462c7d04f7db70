/*
 * A bottom-anchored dialog that lists strings, with an optional title and a cancel row. The public
 * constructors all lead to one private constructor that only stores the values, and onCreate
 * builds the views from them when the dialog is first created. A tap on a list row is passed to
 * the listener with the ListView's own arguments, after which the dialog closes.
 */
package com.raltavio.client.widgets.selectDiglog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltavio.client.R;

import java.util.List;

/**
 * A list of choices that rises from the bottom of the screen, with an optional title and a cancel
 * row. Picking a choice tells the listener its position and closes the dialog.
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final Activity activity;
    private final SelectDialogListener listener;
    private final List<String> items;
    private final String title;
    private final int titleColor;
    /**
     * Tells "no colour given" apart from a colour of 0, which would otherwise look the same in
     * titleColor.
     */
    private final boolean hasTitleColor;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> items) {
        this(activity, theme, listener, items, null, 0, false);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> items,
                        String title) {
        this(activity, theme, listener, items, title, 0, false);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> items,
                        String title, int titleColor) {
        // Only this constructor marks the colour as given, so even a colour of 0 is applied.
        this(activity, theme, listener, items, title, titleColor, true);
    }

    private SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> items,
                         String title, int titleColor, boolean hasTitleColor) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        this.items = items;
        this.title = title;
        this.titleColor = titleColor;
        this.hasTitleColor = hasTitleColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_select_dialog);
        Window window = getWindow();
        if (window != null) {
            // The dialog is anchored at the bottom and made as wide as the window, with its height
            // following the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);

        TextView titleView = findViewById(R.id.select_dialog_title);
        // A null or empty title hides the title row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            if (hasTitleColor) {
                titleView.setTextColor(titleColor);
            }
        }
        ListView list = findViewById(R.id.select_dialog_list);
        // Each string is shown in the text view with that id inside the item layout.
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.item_select_dialog, R.id.select_dialog_item, items));
        list.setOnItemClickListener(this);
        // Cancel closes the dialog without calling the listener, and so does a tap outside the
        // dialog.
        findViewById(R.id.select_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        // The dialog is dismissed after the listener runs, whether or not a listener was given.
        dismiss();
    }
}
