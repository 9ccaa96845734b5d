/*
 * Multipurpose one-argument callback used by player, VOD and ITV screens, with switchId choosing
 * the branch and owner, target and argument carrying the captured context. Branches either
 * configure an image load request with failure callbacks, react to a failed playback resolve, or
 * start a preview once a playback source arrives. The resolve-failure and preview branches first
 * check that their captured target and engine still match the owner's current state, so late
 * results from superseded requests are dropped. The public fields are final, so one instance
 * always runs the same branch with the same context.
 */
package app.playback;

import app.privilor.DispatchLambda2;
import app.privilor.PosterFailureLogger;
import app.media.engine.PlayerEngineImpl;
import app.media.request.MediaRequest;
import app.media.request.PlayerEngine;
import app.model.ChannelItem;
import app.model.ListItem;
import app.net.ApiException;
import app.player.PlaybackSource;
import app.player.PlaybackTarget;
import app.vod.BindingViewHolder;
import app.vod.VodCardAdapter;
import com.dralera.client.ui.itv.ItvChannel;
import com.dralera.client.ui.itv.ItvChannelState;
import com.dralera.client.ui.itv.ItvPanel;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.vod.VodDetailActivity;

import java.util.Objects;

public final class PlayerLambda extends X3.i implements W3.l_2 {
    /**
     * Fixed per instance: 0 channel logo load, 1 resolve failure, 2 VOD poster load, 3 preview
     * source ready, 4 ITV channel image, anything else the default branch.
     */
    public final int switchId;
    public final Object owner;
    public final Object target;
    public final Object argument;

    /**
     * Shortcut for the resolve-failure branch: switchId is forced to 1 and argument holds the text
     * later passed to handlePlaybackResolveFailure.
     */
    public PlayerLambda(PlayerActivity playerActivity, PlaybackTarget playbackTarget, String argument) {
        super(1);
        this.switchId = 1;
        this.owner = playerActivity;
        this.target = playbackTarget;
        this.argument = argument;
    }

    @Override
    public final Object c(Object obj) {
        int i = this.switchId;
        Object argument = this.argument;
        Object target = this.target;
        Object owner = this.owner;
        switch (i) {
            case 0: {
                M1.b_2 imageRequestBuilder = (M1.b_2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
                imageRequestBuilder.a(17170445);
                // The ResolveLambda gets the owner, the string argument and the channel, so a
                // failed load can be tied back to that channel.
                M1.b_2.c(imageRequestBuilder, null, new ResolveLambda((ResolverHost) owner, (String) argument, (ChannelItem) target, 0), 3);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "it");
                PlayerActivity playerActivity = (PlayerActivity) owner;
                // A failure that arrives after the activity is finishing or destroyed, or after
                // playback was stopped, is dropped without reporting.
                if (!playerActivity.isFinishing() && !playerActivity.isDestroyed() && !playerActivity.playbackStopped) {
                    PlaybackTarget playbackTarget = playerActivity.target;
                    if (playbackTarget == null) {
                        // Reached only if the activity's target was never assigned; Kotlin's
                        // late-init check throws here, so the failure path assumes playback was
                        // started first.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("target");
                        throw null;
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual((PlaybackTarget) target, playbackTarget)) {
                        playerActivity.reportPlaybackDiagnostic(throwable, "playback_resolve_failed", playerActivity.responseCodeOf(throwable), "RESOLVE_FAILED");
                        // ApiException failures are also reported in a coroutine on the activity's
                        // lifecycle scope, which ends that work if the activity is destroyed.
                        ApiException apiException = throwable instanceof ApiException ? (ApiException) throwable : null;
                        if (apiException != null) {
                            g4.D_2.w(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(playerActivity), null, null, new ReportResolveFailure(playerActivity, apiException, null), 3);
                        }
                        playerActivity.handlePlaybackResolveFailure(throwable, (String) argument);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                M1.b_2 imageRequestBuilder = (M1.b_2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
                VodCardAdapter vodCardAdapter = (VodCardAdapter) owner;
                boolean compact = vodCardAdapter.compact;
                // The same ENABLED policy is written to all three cache fields b, c and d of the
                // request builder.
                O1.a_2 cachePolicy = O1.a_2.ENABLED;
                imageRequestBuilder.b = cachePolicy;
                imageRequestBuilder.c = cachePolicy;
                imageRequestBuilder.d = cachePolicy;
                BindingViewHolder holder;
                // The holder is assigned inside the argument list so the same instance goes to
                // both the success and failure callbacks.
                M1.b_2.c(imageRequestBuilder, new DispatchLambda2(1, holder = (BindingViewHolder) argument), new PosterFailureLogger((ListItem) target, 1, holder), 1);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                PlaybackSource playbackSource = (PlaybackSource) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackSource, "playback");
                VodDetailActivity vodDetailActivity = (VodDetailActivity) owner;
                // Each of the four guards drops the source: the preview target changed, the engine
                // was replaced, fullscreen navigation has begun, or the lifecycle is below
                // STARTED. For example, a source arriving while the activity is paused is ignored.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(vodDetailActivity.previewTarget, (PlaybackTarget) argument) || vodDetailActivity.previewEngine != (PlayerEngine) target || vodDetailActivity.navigatingToFullscreen || ((androidx.lifecycle.x_2) vodDetailActivity.getLifecycle()).d.compareTo(androidx.lifecycle.n_2.STARTED) < 0) {
                    return kotlin.Unit.INSTANCE;
                }
                vodDetailActivity.previewUrl = playbackSource.url;
                Objects.toString((PlaybackTarget) argument);
                // The request is built from the resolved URL alone, with every other option left
                // at its constructor default.
                MediaRequest mediaRequest = new MediaRequest(playbackSource.url, null, false, null, true, 62);
                PlayerEngineImpl playerEngineImpl = (PlayerEngineImpl) ((PlayerEngine) target);
                playerEngineImpl.prepare(mediaRequest);
                // A saved position of 0 or less means the preview starts from the beginning, so no
                // seek is issued.
                if (vodDetailActivity.previewStartPositionMs > 0L) {
                    long startPositionMs = vodDetailActivity.previewStartPositionMs;
                    playerEngineImpl.tracker.f();
                    playerEngineImpl.player.k(5, startPositionMs);
                }
                // The flag is set after prepare and the optional seek, so startPreviewIfReady sees
                // a fully prepared engine.
                vodDetailActivity.previewPrepared = true;
                vodDetailActivity.startPreviewIfReady();
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                M1.b_2 imageRequestBuilder = (M1.b_2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
                if (((ItvPanel) owner).visible) {
                    M1.b_2.c(imageRequestBuilder, null, new PosterFailureLogger((ItvChannelState) argument, 6, (ItvChannel) target), 3);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Calls l4.a_2.a with the owner as a function and the captured argument; when that
            // returns a non-null value, it is passed with target to g4.D_2.p.
            default: {
                Throwable throwable = (Throwable) obj;
                D1.c_2 undeliveredException = l4.a_2.a((W3.l_2) owner, argument, null);
                if (undeliveredException != null) {
                    g4.D_2.p((N3.j_2) target, undeliveredException);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * The parameter order differs from the field order: argument comes before target, so callers
     * pass owner, argument, target, switchId.
     */
    public PlayerLambda(Object owner, Object argument, Object target, int switchId) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
        this.argument = argument;
        this.target = target;
    }
}
