/*
 * A bottom sheet dialog that, on each start, makes the sheet container transparent and forces it
 * fully expanded with zero peek height. It dismisses itself when the sheet reaches the collapsed
 * or hidden state, so dragging it down closes the dialog instead of leaving part of it showing.
 */
package com.client.ytkorean.library_base.widgets;

import android.content.Context;
import android.view.View;

import com.client.ytkorean.library_base.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ExpandBottomSheetDialog extends BottomSheetDialog {

    public ExpandCallback callback;
    /**
     * Held so that a repeated onStart can remove the previous callback before adding a new one,
     * which keeps a single dismiss callback attached.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;
    public interface ExpandCallback{
    }

    public void setExpandCallback(ExpandCallback callback) {
        this.callback = callback;
    }

    public ExpandBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // design_bottom_sheet is the container id that the Material BottomSheetDialog layout uses
        // for the sheet.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // With a peek height of 0 the collapsed state shows nothing, and the callback below
            // turns it into a dismiss.
            behavior.setPeekHeight(0);
            if (sheetCallback != null) {
                behavior.removeBottomSheetCallback(sheetCallback);
            }
            sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_COLLAPSED:
                        case BottomSheetBehavior.STATE_HIDDEN:
                            dismiss();
                            break;
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            };
            behavior.addBottomSheetCallback(sheetCallback);
        }

    }
}
