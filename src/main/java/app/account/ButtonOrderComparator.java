/*
 * Comparator whose ordering depends on the mode passed with the anchor view. Mode 0 orders focus
 * nodes by their card's position among the anchor's children. Mode 1 orders toggle-group buttons.
 * Every other mode orders sprite tiles by how near they are to the preview's current frame. The
 * anchor is cast to a different view type in each mode, so a mode must be paired with the matching
 * anchor and element types or compare throws a ClassCastException.
 */
package app.account;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.dralera.client.ui.common.VodSpritePreviewView;

import java.util.Comparator;

import app.api.model.SpriteTile;
import kotlin.comparisons.ComparisonsKt;

public final class ButtonOrderComparator implements Comparator {
    public final View anchor;
    public final int mode;

    public ButtonOrderComparator(View view, int i) {
        this.mode = i;
        this.anchor = view;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                CardFocusNode node = (CardFocusNode) obj;
                ViewGroup viewGroup = (ViewGroup) this.anchor;
                // A null anchor gives null on both sides, and compareValues treats that as equal.
                // A card that is not a child gets index -1 and sorts first.
                Integer first = viewGroup != null ? Integer.valueOf(viewGroup.indexOfChild(node.card)) : null;
                CardFocusNode other = (CardFocusNode) obj2;
                return ComparisonsKt.compareValues(first, viewGroup != null ? Integer.valueOf(viewGroup.indexOfChild(other.card)) : null);
            case 1:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Mode 1 orders by checked state, then by pressed state, with false before true in both.
                // Remaining ties fall back to the buttons' index in the toggle group.
                int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo == 0) {
                        compareTo = Integer.valueOf(((MaterialButtonToggleGroup) this.anchor).indexOfChild(materialButton)).compareTo(Integer.valueOf(((MaterialButtonToggleGroup) this.anchor).indexOfChild(materialButton2)));
                    }
                }
                return compareTo;
            default:
                int frame = ((SpriteTile) obj).frame;
                VodSpritePreviewView vodSpritePreviewView = (VodSpritePreviewView) this.anchor;
                // Sorts by absolute distance from the current frame. With currentFrame 10, frames
                // 7 and 12 give distances 3 and 2, so frame 12 comes first; frames 8 and 12 tie at
                // 2.
                return ComparisonsKt.compareValues(Math.abs(frame - vodSpritePreviewView.currentFrame), Math.abs(((SpriteTile) obj2).frame - vodSpritePreviewView.currentFrame));
        }
    }
}
