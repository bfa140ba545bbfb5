/*
 * Shows the owner presenter's menu items as a list adapter that hides the menu's expanded item, if
 * there is one. It remembers that item's position and shifts later positions past it. The position
 * is recomputed at construction and on every notifyDataSetChanged, and count and item lookups
 * refresh the menu's item list each time.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvolor.mylittletown.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    /**
     * Position of the menu's expanded item within its items, or -1 when there is none or it is not
     * in the list.
     */
    public int excludedIndex;
    public final MenuPresenter owner;

    public MenuItemAdapter(MenuPresenter menuPresenter) {
        this.excludedIndex = -1;
        this.owner = menuPresenter;
        findExcludedIndex();
    }

    public final void findExcludedIndex() {
        MenuBuilder menuBuilder = this.owner.menu;
        MenuItemImpl menuItemImpl = menuBuilder.expandedItem;
        if (menuItemImpl != null) {
            menuBuilder.refreshItems();
            ArrayList arrayList = menuBuilder.items;
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                if (((MenuItemImpl) arrayList.get(i2)) == menuItemImpl) {
                    this.excludedIndex = i2;
                    return;
                }
            }
        }
        this.excludedIndex = -1;
    }

    @Override // android.widget.Adapter
    public final MenuItemImpl getItem(int i2) {
        MenuPresenter menuPresenter = this.owner;
        MenuBuilder menuBuilder = menuPresenter.menu;
        menuBuilder.refreshItems();
        ArrayList arrayList = menuBuilder.items;
        menuPresenter.getClass();
        // With excludedIndex 2 and five items, positions 0 and 1 map to items 0 and 1, and
        // positions 2 and 3 map to items 3 and 4.
        int i3 = this.excludedIndex;
        // Positions at or after the excluded item are shifted by one to skip it
        int i4 = (i3 < 0 || i2 < i3) ? i2 : i2 + 1;
        return (MenuItemImpl) arrayList.get(i4);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        MenuPresenter menuPresenter = this.owner;
        MenuBuilder menuBuilder = menuPresenter.menu;
        menuBuilder.refreshItems();
        int size = menuBuilder.items.size();
        menuPresenter.getClass();
        int i2 = this.excludedIndex;
        return i2 < 0 ? size : size - 1;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i2) {
        return i2;
    }

    @Override // android.widget.Adapter
    public final View getView(int i2, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The layout's root must be a MenuItemView, because both recycled and new views are
            // cast to it below.
            view = this.owner.inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
        }
        ((MenuItemView) view).bindItem(getItem(i2));
        return view;
    }

    @Override // android.widget.BaseAdapter
    public final void notifyDataSetChanged() {
        // Recomputes the hidden position before observers call getCount, so the count and the
        // mapping match the updated menu.
        findExcludedIndex();
        super.notifyDataSetChanged();
    }
}
