/*
 * Reacts to selection events for one of two targets, picked by kind. Kind 0 treats the target as a
 * PopupList and unhides its list selection when a valid position is chosen. Any other kind casts
 * the target to SearchView and passes the position to o. Nothing-selected events go to empty
 * private methods.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

   public final int kind;
   public final Object target;

   public SpinnerSelectionListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
      switch(this.kind) {
      case 0:
         // -1 is AdapterView.INVALID_POSITION, so a selection event with no valid position leaves
         // the list's state as it was.
         if (position != -1) {
            SelectionListView listView = ((PopupList)this.target).listView;
            if (listView != null) {
               listView.setListSelectionHidden(false);
            }
         }
         break;
      default:
         ((SearchView)this.target).o(position);
      }

   }

   @Override
   public void onNothingSelected(AdapterView<?> adapterView) {
      switch(this.kind) {
      case 0:
         this.onSelectionReset(adapterView);
         break;
      default:
         this.onSelectionCleared(adapterView);
      }

   }

   private void onSelectionCleared(AdapterView<?> adapterView) {
   }

   private void onSelectionReset(AdapterView<?> adapterView) {
   }
}
