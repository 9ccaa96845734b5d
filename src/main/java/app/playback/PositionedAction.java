/*
 * Runnable whose caseIndex picks a body that applies the stored int to the stored target, cast to
 * the type that case expects. Most cases forward to a screen's static onPositionPosted. Others
 * focus a channel tag, handle an audio-focus change code, scroll a parent RecyclerView, focus a
 * KTV item, settle a side sheet, or select an EPG time slot when in range. There is no case 7, so
 * 7 and any unlisted value run the default history-screen branch. The two constructors differ only
 * in argument order.
 */
package app.playback;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.dralera.client.R;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.ktv.KtvListPanel;
import com.dralera.client.ui.live.ChannelFocusRecyclerView;
import com.dralera.client.ui.live.LiveFragment;
import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodDetailActivity;
import epg.TimeSlotAdapter;

/**
 * Runnables that act on a target with a position or code; {@code caseIndex} selects the body.
 */
public final class PositionedAction implements Runnable {
   public final int caseIndex;
   public final int position;
   public final Object target;

   public PositionedAction(int position, Object target, int caseIndex) {
      this.caseIndex = caseIndex;
      this.position = position;
      this.target = target;
   }

   @Override
   public final void run() {
      // Only case 8 ever sets recyclerView.
      RecyclerView recyclerView = null;
      int i = this.position;
      Object obj = this.target;
      switch (this.caseIndex) {
         case 0:
            ChannelFocusRecyclerView channelFocusRecyclerView = (ChannelFocusRecyclerView) obj;
            // If J(i) returns null, or the item view has no pc_channel_tag child, nothing is
            // focused.
            androidx.recyclerview.widget.RecyclerView.ViewHolder J = channelFocusRecyclerView.J(i);
            if (J != null) {
                View view = J.a;
                if (view != null) {
                    View findViewById = view.findViewById(R.id.pc_channel_tag);
                    if (findViewById != null) {
                        findViewById.requestFocus();
                    }
                }
            }
            return;
         case 1:
            LiveFragment.onPositionPosted((LiveFragment) obj, i);
            return;
         case 2:
            MeFragment.onPositionPosted((Button) obj, i);
            return;
         case 3:
            AuroraVodActivity.onPositionPosted((AuroraVodActivity) obj, i);
            return;
         case 4:
            VodDetailActivity.onPositionPosted((VodDetailActivity) obj, i);
            return;
         case 5:
            ((I.b_2) obj).h(i);
            return;
         case 6:
            // Audio focus change codes: 1 gain, -1 loss, -2 transient loss, -3 duck
            androidx.media3.exoplayer.d_2 focusManager = ((androidx.media3.exoplayer.c_2) obj).b;
            // Dispatch by code. -3 calls b(4) only. -2 calls b0 with 0, then b(3). -1 calls b0
            // with -1, then a(), then b(1). 1 calls b(2), then b0 with 1. Any other code is only
            // logged with its value.
            if (i != -3 && i != -2) {
                if (i != -1) {
                    if (i != 1) {
                        A1.b_2.y("Unknown focus change type: ", i, "AudioFocusManager");
                    } else {
                        focusManager.b(2);
                        androidx.media3.exoplayer.B_2 listener = focusManager.c;
                        // When the listener is null, only the manager's own state call runs.
                        if (listener != null) {
                            androidx.media3.exoplayer.E_2 player = listener.b;
                            player.b0(1, player.D(), 1);
                        }
                    }
                } else {
                    androidx.media3.exoplayer.B_2 listener = focusManager.c;
                    if (listener != null) {
                        androidx.media3.exoplayer.E_2 player = listener.b;
                        player.b0(-1, player.D(), 2);
                    }
                    focusManager.a();
                    focusManager.b(1);
                }
            } else if (i != -2) {
                focusManager.b(4);
            } else {
                androidx.media3.exoplayer.B_2 listener = focusManager.c;
                if (listener != null) {
                    androidx.media3.exoplayer.E_2 player = listener.b;
                    player.b0(0, player.D(), 1);
                }
                focusManager.b(3);
            }
            return;
         case 8:
            CallbackRunnable callbackRunnable = (CallbackRunnable) obj;
            // A position of -1 does nothing. Otherwise the row's parent is used only if it is a
            // RecyclerView, and m0 is called with the position.
            if (i != -1) {
                ViewParent parent = ((LinearLayout) callbackRunnable.row).getParent();
                if (parent instanceof RecyclerView) {
                    recyclerView = (RecyclerView) parent;
                }
                if (recyclerView != null) {
                    recyclerView.m0(i);
                    return;
                }
                return;
            }
            return;
         case 9:
            ((KtvListPanel) obj).focusItem(i);
            return;
         case 10:
            SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
            // When o.get() yields no view, the side sheet is left untouched.
            View view3 = (View) sideSheetBehavior.o.get();
            if (view3 != null) {
                sideSheetBehavior.u(view3, i, false);
                return;
            }
            return;
         case 11:
            MainActivity.onPositionPosted((ViewGroup) obj, i);
            return;
         case 12:
            TimeSlotAdapter timeSlotAdapter = (TimeSlotAdapter) obj;
            // Out-of-range positions are ignored, so with 5 slots only 0 to 4 are selected and
            // anything else does nothing.
            if (i >= 0 && i < timeSlotAdapter.slots.size()) {
                timeSlotAdapter.selectPosition(i);
                return;
            }
            return;
         default:
            HistoryFavoriteActivity.onPositionPosted((HistoryFavoriteActivity) obj, i);
            return;
      }
   }

   /**
    * Stores the same three fields as the other constructor, only with target first, and caseIndex
    * still decides the body.
    */
   public PositionedAction(Object target, int position, int caseIndex) {
      this.caseIndex = caseIndex;
      this.target = target;
      this.position = position;
   }
}
