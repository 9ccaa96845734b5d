/*
 * Each constructor fixes the kind and fills owner, option, payload and text with values of
 * different types. invoke casts them back per kind, so the fields only make sense together with
 * the kind set by the same constructor. No constructor sets kind 0, and the default branch is the
 * one kind 3 reaches.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import app.api.model.VodSectionItem;
import app.privilor.PosterFailureLambda;
import app.history.PosterLoadLambda;
import app.history.RowItemViewHolder;
import app.playback.LogoLoadCallback;
import app.upgrade.EntryCommitJob;
import app.upgrade.ModeOptions;
import app.upgrade.StateRegistry;

import com.dralera.client.ui.ktv.HlsPlaylistRewriter;

import image.loader.ImageRequestBuilder;
import image.request.ButtonState;

import java.util.LinkedHashMap;

/**
 * One-argument lambda whose work depends on {@link #kind}: 0 (moved to TilePosterRequest) configured a section poster load,
 * 1 rewrites a matched URI attribute, 2 launches the commit job after a failure,
 * 3 configures a row poster load.
 */
public final class PosterLoadHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object owner;
    public final Object option;
    public final Object payload;
    public final String text;

    public PosterLoadHandler(kotlin.jvm.functions.Function0 fallback, ImageView.ScaleType scaleType, String url, RowItemViewHolder rowItemViewHolder) {
        super(1);
        this.kind = 3;
        this.owner = rowItemViewHolder;
        this.option = scaleType;
        this.text = url;
        this.payload = fallback;
    }

    public PosterLoadHandler(String text, String source, LinkedHashMap map, String key) {
        super(1);
        this.kind = 1;
        this.text = text;
        this.owner = source;
        this.option = map;
        this.payload = key;
    }

    public PosterLoadHandler(StateRegistry stateRegistry, String text, ModeOptions modeOptions, kotlinx.coroutines.Job job) {
        super(1);
        this.kind = 2;
        this.owner = stateRegistry;
        this.text = text;
        this.option = modeOptions;
        this.payload = job;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 1:
                f4.d_2 match = (f4.d_2) arg;
                Intrinsics.checkNotNullParameter(match, "it");
                // Takes the first capture group of the match. It goes with the source, map and key
                // to resolveUri, and the resolved value is passed between the literal URI=" prefix
                // and a closing quote to H.a_2.a, whose result replaces the match.
                String group = (String) match.a().get(1);
                String key = (String) this.payload;
                String text = this.text;
                return H.a_2.a("URI=\"", HlsPlaylistRewriter.resolveUri((String) this.owner, (LinkedHashMap) this.option, key, group, text), "\"");
            case 2:
                // The throwable is only null-checked; for any failure, a new EntryCommitJob with
                // the same text, options and job is handed to g4.D_2.v together with the
                // registry's scope.
                Intrinsics.checkNotNullParameter((Throwable) arg, "it");
                StateRegistry stateRegistry = (StateRegistry) this.owner;
                g4.D_2.v(stateRegistry.scope, null, null, new EntryCommitJob(stateRegistry, this.text, (ModeOptions) this.option, (kotlinx.coroutines.Job) this.payload, null), 3);
                return kotlin.Unit.INSTANCE;
            default:
                ImageRequestBuilder imageRequestBuilder2 = (ImageRequestBuilder) arg;
                Intrinsics.checkNotNullParameter(imageRequestBuilder2, "$this$load");
                RowItemViewHolder rowItemViewHolder = (RowItemViewHolder) this.owner;
                PosterLoadLambda posterLoadLambda = new PosterLoadLambda(rowItemViewHolder, 2);
                ImageView.ScaleType scaleType = (ImageView.ScaleType) this.option;
                // Attaches three listeners: a PosterLoadLambda for the holder, a
                // PosterFailureLambda with the holder and scale type, and one with the URL and
                // fallback function. The numbers 2, 8 and 9 select their behaviour inside those
                // classes.
                imageRequestBuilder2.setListeners(posterLoadLambda, new PosterFailureLambda(rowItemViewHolder, 8, scaleType), new PosterFailureLambda(this.text, 9, (kotlin.jvm.functions.Function0) this.payload));
                return kotlin.Unit.INSTANCE;
        }
    }
}
