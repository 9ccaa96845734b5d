/*
 * The id decides how invoke reads its argument: 0 and 2 take a Throwable that may be null, 1 takes
 * an AccountEvent, 3 takes a KtvArtist, and any other id takes an Exception. Branches 0, 2 and the
 * default report failures with toasts, 1 turns account events into blocking screens, and 3 opens
 * an artist's songs. Every branch reads or writes the shared KtvHomeActivity and returns Unit.
 */
package com.dralera.client.ui.ktv;

import android.widget.Toast;

import app.api.model.KtvArtist;
import app.api.model.VodUtils;
import app.box.HttpApiException;
import app.player.binding.KtvHomeBinding;
import app.poll.AccountEvent;
import app.poll.ExpiredEvent;
import app.poll.KickedEvent;
import app.poll.PlaybackEventIdle;
import app.poll.SuspendedEvent;
import app.poll.UpgradeEvent;
import block.BlockReason;
import com.dralera.client.ui.block.BlockingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Callbacks of KtvHomeActivity, selected by id. */
public final class KtvHomeCallback extends Lambda implements Function1 {
    public final int id;
    public final KtvHomeActivity activity;

    public KtvHomeCallback(KtvHomeActivity ktvHomeActivity, int i) {
        super(1);
        this.id = i;
        this.activity = ktvHomeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer numValueOf = null;
        int i = this.id;
        KtvHomeActivity ktvHomeActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // The clear flag and button are reset whether or not th is null. A non-null
                // Throwable adds an error toast. The download list is refreshed only while the
                // DOWNLOAD pane is showing.
                Throwable th = (Throwable) obj;
                ktvHomeActivity.clearingDownloads = false;
                KtvHomeBinding ktvHomeBinding = ktvHomeActivity.b;
                // b is the activity's view binding. If it has not been assigned yet, this throws
                // UninitializedPropertyAccessException.
                if (ktvHomeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ktvHomeBinding.clearButton.setEnabled(true);
                if (th != null) {
                    Toast.makeText(ktvHomeActivity, 2131951937, 1).show();
                }
                if (ktvHomeActivity.pane == KtvRow.DOWNLOAD) {
                    ktvHomeActivity.refreshDownloads(false);
                }
                return unit;
            case 1:
                AccountEvent accountEvent = (AccountEvent) obj;
                Intrinsics.checkNotNullParameter(accountEvent, "event");
                // Events are compared by equals against singletons. Kicked, Expired, Suspended and
                // Upgrade each start BlockingActivity with the matching reason. Any other event,
                // idle included, leads to nothing.
                if (accountEvent.equals(KickedEvent.INSTANCE)) {
                    BlockingActivity.start(ktvHomeActivity, BlockReason.KICKED);
                } else if (accountEvent.equals(ExpiredEvent.INSTANCE)) {
                    BlockingActivity.start(ktvHomeActivity, BlockReason.EXPIRED);
                } else if (accountEvent.equals(SuspendedEvent.INSTANCE)) {
                    BlockingActivity.start(ktvHomeActivity, BlockReason.SUSPENDED);
                } else if (accountEvent.equals(UpgradeEvent.INSTANCE)) {
                    BlockingActivity.start(ktvHomeActivity, BlockReason.UPGRADE);
                } else {
                    accountEvent.equals(PlaybackEventIdle.INSTANCE);
                }
                return unit;
            case 2:
                if (((Throwable) obj) != null) {
                    Toast.makeText(ktvHomeActivity, 2131951940, 1).show();
                }
                return unit;
            case 3:
                KtvArtist channelHolder = (KtvArtist) obj;
                Intrinsics.checkNotNullParameter(channelHolder, "artist");
                // The artist is stored on the activity, then the ARTIST_SONGS list opens with the
                // current selectedSongFilter.
                ktvHomeActivity.currentArtist = channelHolder;
                ktvHomeActivity.openFilteredSongs(KtvRow.ARTIST_SONGS, ktvHomeActivity.selectedSongFilter);
                return unit;
            default:
                Exception exc = (Exception) obj;
                Intrinsics.checkNotNullParameter(exc, "error");
                // An HttpApiException with a non-null code gets its text from
                // VodUtils.mapErrorCode. Otherwise the localized message is used, or the class's
                // simple name when that is null. For example, an IOException with no message shows
                // "IOException".
                HttpApiException httpApiException = exc instanceof HttpApiException ? (HttpApiException) exc : null;
                if (httpApiException != null) {
                    numValueOf = httpApiException.code;
                }
                String message;
                if (numValueOf != null) {
                    message = VodUtils.mapErrorCode(numValueOf.intValue()).message;
                } else {
                    String localizedMessage = exc.getLocalizedMessage();
                    message = localizedMessage == null ? exc.getClass().getSimpleName() : localizedMessage;
                }
                Toast.makeText(ktvHomeActivity, ktvHomeActivity.getString(2131951952, message), 1).show();
                return unit;
        }
    }
}
