/*
 * Static helpers that each add one icon item to a screen's options menu under a fixed item id, so
 * a screen's selection handler can tell the items apart by that id. Every helper goes through
 * addItem, which puts the item straight into the action bar.
 */
package com.beltelin.panchayatseva.survey.sambala.commons;

import android.view.Menu;
import android.view.MenuItem;

import com.beltelin.panchayatseva.app.survey.sambala.R;

/**
 * Adds the action bar items the screens offer. Each item carries the id the screens'
 * onOptionsItemSelected compares with: edit 3, done 11, refresh 12, more 15, show on map 19,
 * info 21, unlock R.id.icon_porperty_unlocked.
 */
public class GramSevakActionbar {

    /**
     * These are plain numbers rather than resource ids, so they must stay distinct from each other
     * and from R.id.icon_porperty_unlocked, or two items would report the same id to the selection
     * handler.
     */
    private static final int EDIT_ITEM_ID = 3;
    private static final int DONE_ITEM_ID = 11;
    private static final int REFRESH_ITEM_ID = 12;
    private static final int MORE_VERT_ITEM_ID = 15;
    private static final int SHOW_ON_MAP_ITEM_ID = 19;
    private static final int INFO_ITEM_ID = 21;

    /**
     * Only the static helpers are meant to be used, so no instance is ever made.
     */
    private GramSevakActionbar() {
    }

    public static void setEditOptionMenu(Menu menu) {
        addItem(menu, EDIT_ITEM_ID, R.string.menu_edit, R.drawable.ic_menu_edit);
    }

    public static void setDoneOptionMenu(Menu menu) {
        addItem(menu, DONE_ITEM_ID, R.string.menu_done, R.drawable.ic_done);
    }

    public static void setRefreshOption(Menu menu) {
        addItem(menu, REFRESH_ITEM_ID, R.string.menu_refresh, R.drawable.ic_menu_refresh);
    }

    public static void setMoreVertOption(Menu menu) {
        addItem(menu, MORE_VERT_ITEM_ID, R.string.menu_more, R.drawable.ic_menu_more_vert);
    }

    public static void setShowOnMapOption(Menu menu) {
        addItem(menu, SHOW_ON_MAP_ITEM_ID, R.string.menu_show_on_map, R.drawable.ic_menu_show_on_map);
    }

    public static void setInfoItemOption(Menu menu) {
        addItem(menu, INFO_ITEM_ID, R.string.menu_info, R.drawable.grey_info_icon);
    }

    /**
     * Unlike the others, this item uses a generated resource id, so handlers match it against
     * R.id.icon_porperty_unlocked rather than a small number.
     */
    public static void setUnlockedItemOption(Menu menu) {
        addItem(menu, R.id.icon_porperty_unlocked, R.string.menu_unlock, R.drawable.ic_menu_unlocked);
    }

    private static void addItem(Menu menu, int itemId, int titleId, int iconId) {
        // No group and the same order value for every item, so items show in the order the screen
        // adds them.
        MenuItem item = menu.add(Menu.NONE, itemId, Menu.NONE, titleId);
        item.setIcon(iconId);
        // The item stays in the bar even when space is short, instead of moving to the overflow
        // menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
