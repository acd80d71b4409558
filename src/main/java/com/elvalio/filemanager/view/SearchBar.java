/*
 * Search input bar with close and search icons that reports search and close requests to a single
 * listener. Pressing the search key on the soft keyboard or tapping the search icon hides the
 * keyboard before the listener is notified. getText returns the trimmed query.
 */
package com.elvalio.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.freefilemanager.explorer.R;

public class SearchBar extends FrameLayout {

    @BindView(R.id.dx)
    EditText editSearch;

    @BindView(R.id.g0)
    ImageView ivClose;

    @BindView(R.id.gn)
    ImageView ivSearch;

    private SearchListener listener;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.e7, this);

        // Binding must follow inflation so the annotated fields find their views; the listeners
        // set below replace the click listeners the binding puts on the close and search icons.
        ButterKnife.bind(this);

        ivClose.setOnClickListener(this::onCloseClicked);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard();
                    notifySearch();
                }
                // Returning false leaves the editor action to the default handling, even after a
                // search has been sent.
                return false;
            }
        });

        ivSearch.setOnClickListener(this::onSearchClicked);
    }
    
    private void onCloseClicked(View view){
        if (listener != null){
            listener.onClose();
        }
    }


    private void onSearchClicked(View view){
        hideKeyboard();
        notifySearch();
    }

    private void notifySearch(){
        // With no listener set, search and close requests are ignored.
        if (listener != null){
            listener.onSearch();
        }
    }


    public void requestSearchFocus(){
        editSearch.requestFocus();
        InputMethodManager inputMethodManager  = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // shown hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideKeyboard(){
        editSearch.clearFocus();
        InputMethodManager inputMethodManager  = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so it has an effect only while the field is attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }


    /* *********************************************************************************************
     *
     * 公共接口
     */
    public void setListener(SearchListener mListener){
        this.listener = mListener;
    }

    public String getText(){
        // Leading and trailing spaces are removed, so an all-space query comes back empty.
        return editSearch.getText().toString().trim();
    }

    @OnClick({R.id.g0, R.id.gn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    public interface SearchListener{
        void onSearch();
        void onClose();
    }
}
