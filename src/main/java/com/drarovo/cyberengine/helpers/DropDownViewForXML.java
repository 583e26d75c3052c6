package com.drarovo.cyberengine.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * A drop-down field for layouts. A click opens the whole list in the order given to setItems, and
 * choosing an entry puts its text in the field, so callers can index their own lists with the
 * position their OnItemClickListener gets. The field cannot be typed in and a disabled field does
 * not open. Callers keep the chosen id in the view's tag.
 */
public class DropDownViewForXML extends AppCompatAutoCompleteTextView {

    public DropDownViewForXML(Context context) {
        super(context);
        init();
    }

    public DropDownViewForXML(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropDownViewForXML(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setKeyListener(null);
        setFocusable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled() && getAdapter() != null) showDropDown();
            }
        });
    }

    public void setItems(String[] items) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
    }

    /**
     * No filtering: the text set by callers (prompts, the chosen entry) never narrows the list.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
    }
}
