/*
 * A saved view state that stores one int after the parent state, taken from the side sheet
 * behaviour's h field when saving and read back when restoring. writeToParcel and the Parcel
 * constructor must keep the same order: parent first, then the int.
 */
package app.ui.sidesheet;

import E.ParcelableCreatorRouter;

import a0.BaseSavedState;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends BaseSavedState {

  /**
   * Restoring goes through a shared creator that is selected by the value 13.
   */
  public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new ParcelableCreatorRouter(13);
  public final int sheetWidth;

  public SideSheetSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    sheetWidth = source.readInt();
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(sheetWidth);
  }

  public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior<?> sideSheet) {
    super(superState);
    sheetWidth = sideSheet.h;
  }
}
