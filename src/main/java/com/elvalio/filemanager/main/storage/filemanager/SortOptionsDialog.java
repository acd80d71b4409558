package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.storage.dialog.AlertDialog;

import obnerel.li.xui.view.XThreeStateCheckBox;

/**
 * Sort picker that treats four three-state check boxes as a radio group. When a box's state
 * changes, it calls updateCheckBoxes with its own number from 1 to 4. That method stores the
 * number as the sort type, unchecks all the boxes and checks the matching one. The caller sets the
 * starting value with setSortType before the dialog is created and reads the choice afterwards
 * with getSortType.
 */
public class SortOptionsDialog extends AlertDialog {

    private Context context = null;

    /**
     * The field names follow the sort number each box reports, not their declaration order: the
     * third box maps to 3 and the second to 2.
     */
    private XThreeStateCheckBox firstOptionBox = null;
    private XThreeStateCheckBox thirdOptionBox = null;
    private XThreeStateCheckBox secondOptionBox = null;
    private XThreeStateCheckBox fourthOptionBox = null;

    /**
     * Defaults to 1, which checks the first box when no value has been set.
     */
    private int sortType = 1;

    public SortOptionsDialog(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        setContentLayout(R.layout.bi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstOptionBox = findViewById(R.id.ms);
        firstOptionBox.setStateDrawables(
                R.drawable.iy, R.drawable.ix, R.drawable.ix);
        firstOptionBox.setListener(new
                                           XThreeStateCheckBox.OnStateChangedListener() {
                                               @Override
                                               public void onStateChanged(View v, int type) {
                                                   // The state the box reports is ignored, so tapping
                                                   // any box, even the checked one, selects that option
                                                   // again.
                                                   updateCheckBoxes(
                                                           1);
                                               }
                                           });
        thirdOptionBox = findViewById(R.id.mr);
        thirdOptionBox.setStateDrawables(
                R.drawable.iy, R.drawable.ix, R.drawable.ix);
        thirdOptionBox.setListener(new
                                           XThreeStateCheckBox.OnStateChangedListener() {
                                               @Override
                                               public void onStateChanged(View v, int type) {
                                                   updateCheckBoxes(
                                                           3);
                                               }
                                           });
        secondOptionBox = findViewById(R.id.mt);
        secondOptionBox.setStateDrawables(
                R.drawable.iy, R.drawable.ix, R.drawable.ix);
        secondOptionBox.setListener(new
                                            XThreeStateCheckBox.OnStateChangedListener() {
                                                @Override
                                                public void onStateChanged(View v, int type) {
                                                    updateCheckBoxes(
                                                            2);
                                                }
                                            });
        fourthOptionBox = findViewById(R.id.mu);
        fourthOptionBox.setStateDrawables(
                R.drawable.iy, R.drawable.ix, R.drawable.ix);
        fourthOptionBox.setListener(new
                                            XThreeStateCheckBox.OnStateChangedListener() {
                                                @Override
                                                public void onStateChanged(View v, int type) {
                                                    updateCheckBoxes(
                                                            4);
                                                }
                                            });
        // Applies the stored type once the boxes exist.
        updateCheckBoxes(sortType);
    }

    /**
     * Returns the last box chosen, or the value from setSortType if no box was tapped.
     */
    public int getSortType() {
        return sortType;
    }

    /**
     * After onCreate, this only changes the stored value; the boxes are not refreshed until the
     * next box change.
     */
    public void setSortType(int type) {
        sortType = type;
    }

    /**
     * Needs onCreate to have found all four boxes. Clearing every box first keeps at most one
     * checked. A type outside 1 to 4 leaves all the boxes unchecked but is still stored and
     * returned by getSortType.
     */
    private void updateCheckBoxes(int type) {
        sortType = type;
        firstOptionBox.setThreeStateCheckBoxType(XThreeStateCheckBox.STATE_UNCHECKED);
        thirdOptionBox.setThreeStateCheckBoxType(XThreeStateCheckBox.STATE_UNCHECKED);
        secondOptionBox.setThreeStateCheckBoxType(XThreeStateCheckBox.STATE_UNCHECKED);
        fourthOptionBox.setThreeStateCheckBoxType(XThreeStateCheckBox.STATE_UNCHECKED);
        switch (sortType) {
            case 1: {
                firstOptionBox.setThreeStateCheckBoxType(XThreeStateCheckBox.STATE_CHECKED);
                break;
            }
            case 2: {
                secondOptionBox.setThreeStateCheckBoxType(XThreeStateCheckBox.STATE_CHECKED);
                break;
            }
            case 3: {
                thirdOptionBox.setThreeStateCheckBoxType(XThreeStateCheckBox.STATE_CHECKED);
                break;
            }
            case 4: {
                fourthOptionBox.setThreeStateCheckBoxType(XThreeStateCheckBox.STATE_CHECKED);
                break;
            }
        }
    }

}
