package com.cmcm.cmgame.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search field: each change of its text goes to the query listener.
 */
public class CmSearchView extends EditText {

    /** Told the text after each change. */
    public interface OnQueryTextListener {
        /**
         * The return value is never read; the view ignores it.
         */
        boolean onQueryTextChange(String query);
    }

    private OnQueryTextListener listener;

    public CmSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // This fires on every edit, including text put in by setQuery, so the listener
                    // also sees changes made in code.
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setQuery(String query) {
        setText(query);
        // Moves the cursor to the end of the new text; query must not be null.
        setSelection(query.length());
    }
}
