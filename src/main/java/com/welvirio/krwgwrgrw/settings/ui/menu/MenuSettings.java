/*
 * Holds the main menu grid's row count, a mutable static that starts at 3.
 */
package com.welvirio.krwgwrgrw.settings.ui.menu;

public final class MenuSettings {

    public static final class MainMenu {

        public static final class Grid {
            public static int main_menu_grid_rows = 3;
        }
    }
}
