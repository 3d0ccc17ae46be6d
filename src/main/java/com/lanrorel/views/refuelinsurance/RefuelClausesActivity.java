/*
 * Shows a fixed refuel clauses layout. The data and listener hooks do nothing, so the screen holds
 * no state.
 */
package com.lanrorel.views.refuelinsurance;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleActivity;

public class RefuelClausesActivity extends BaseSimpleActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_refuel_clauses;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
