package com.drarovo.cyberengine.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A spinner whose click opens a dialog of check boxes. It shows the chosen items joined with ", ".
 * Item 0 is the placeholder ("Select"): it is checked exactly when nothing else is, so an empty
 * choice reads "Select".
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which == 0 && isChecked) Arrays.fill(selection, false);
        selection[which] = isChecked;
        keepPlaceholderExclusive();
        ListView listView = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < selection.length; i++) listView.setItemChecked(i, selection[i]);
        refreshText();
    }

    @Override
    public boolean performClick() {
        if (items.length == 0) return true;
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton("OK", null)
                .show();
        return true;
    }

    public void setItems(List<String> list) {
        items = list.toArray(new String[0]);
        selection = new boolean[items.length];
        keepPlaceholderExclusive();
        refreshText();
    }

    /**
     * Checks only the item at index; 0 leaves only the placeholder checked.
     */
    @Override
    public void setSelection(int index) {
        // The framework's constructors may call this before the fields are set.
        if (selection == null) {
            super.setSelection(index);
            return;
        }
        for (int i = 0; i < selection.length; i++) selection[i] = i == index;
        keepPlaceholderExclusive();
        refreshText();
    }

    /**
     * Checks the items whose names are in the list.
     */
    public void setSelection(List<String> names) {
        for (int i = 0; i < items.length; i++) selection[i] = names.contains(items[i]);
        keepPlaceholderExclusive();
        refreshText();
    }

    public List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < selection.length; i++) if (selection[i]) selected.add(items[i]);
        return selected;
    }

    public String getSelectedItemsAsString() {
        return TextUtils.join(", ", getSelectedStrings());
    }

    /**
     * The placeholder is checked exactly when no other item is.
     */
    private void keepPlaceholderExclusive() {
        if (selection.length == 0) return;
        selection[0] = true;
        for (int i = 1; i < selection.length; i++) if (selection[i]) selection[0] = false;
    }

    private void refreshText() {
        adapter.clear();
        adapter.add(getSelectedItemsAsString());
    }
}
