/*
 * Groups buttons for the main menu: construction inflates view_buttons_list, keeps its container
 * for callers to fill and copies the main-menu row count from MenuSettings. createSpacer supplies
 * weighted filler views for horizontal rows.
 */
package com.welvirio.krwgwrgrw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvirio.krwgwrgrw.R;
import com.welvirio.krwgwrgrw.settings.ui.menu.MenuSettings;
import com.welvirio.krwgwrgrw.ui.base.BaseView;

public class ButtonsList extends BaseView {

    public int gridRows;
    public ViewGroup container;
    public int columnCount;
    public LinearLayout buttonRow;

    public ButtonsList(Context context) {
        super(context);
        initViews();
    }

    public ButtonsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ButtonsList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflateLayout(R.layout.view_buttons_list);
        container = findViewById(R.id.container);
        // Read once per instance, and since it is an int, later changes to the setting never reach
        // an existing view.
        gridRows = MenuSettings.MainMenu.Grid.main_menu_grid_rows;
    }

    // Empty view that takes an equal share of the row width
    public final View createSpacer() {
        View v = new View(getContext());
        // Zero width plus weight 1 makes a horizontal LinearLayout split spare width by weight, so
        // three weight-1 children each get a third.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        v.setLayoutParams(p);
        return v;
    }
}
