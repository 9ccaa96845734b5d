/*
 * Shows a strip of five preview thumbnails, centred on the frame for a playback position, cut from
 * sprite-sheet images fetched over HTTP. showFrame picks the centre frame and fills the five
 * slots, then calls loadMissingTiles. That method enqueues OkHttp downloads of the missing sheets,
 * at most three at a time, each with a TileCallback that gets the current generation. decodeTile
 * turns a response into a bounded bitmap. onDraw paints cached sheets, a background, or a failure
 * label. reset, also run on detach, bumps the generation, cancels calls and clears all per-sprite
 * state.
 */
package com.dralera.client.ui.common;

import kotlin.Result;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;

import image.loader.BitmapLruCache;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.api.model.SpriteTile;
import app.api.model.VodSprite;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tiles.TileCallback;

import jsonutil.JsonUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VodSpritePreviewView extends View {

    /**
     * While null, showFrame, loadMissingTiles and onDraw do nothing.
     */
    @Nullable
    public VodSprite sprite;

    @NotNull
    public String backendBase = "";

    /**
     * -1 means no frame is shown, and onDraw skips drawing while it is negative.
     */
    public int currentFrame = -1;

    /**
     * The frame the slots are centred on; loadMissingTiles does nothing while it is negative.
     */
    public int currentCenter = -1;

    /**
     * Five slots for frames centre-2 through centre+2, so index 2 is the outlined centre; a slot
     * is null where tileForFrame returned null.
     */
    @Nullable
    public SpriteTile[] tiles = new SpriteTile[5];

    public final float density = getResources().getDisplayMetrics().density;

    @NotNull
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @NotNull
    public final Rect srcRect = new Rect();

    @NotNull
    public final RectF dstRect = new RectF();

    @NotNull
    public final OkHttpClient httpClient;

    /**
     * Byte budget between 8 and 32 MiB; it sizes the bitmap cache and also caps a sheet's ARGB
     * size in decodeTile.
     */
    public final int cacheSize;

    @NotNull
    public final BitmapLruCache bitmapCache;

    /**
     * Sheet id to running call; loadMissingTiles starts no new call while it holds three entries.
     */
    @NotNull
    public final LinkedHashMap<Integer, Call> inFlight = new LinkedHashMap<Integer, Call>();

    /**
     * Sheets whose request could not be built; loadMissingTiles skips them until reset, and onDraw
     * labels them as failed.
     */
    @NotNull
    public final LinkedHashSet<Integer> failedIds = new LinkedHashSet<Integer>();

    @NotNull
    public final LinkedHashMap pendingLoads = new LinkedHashMap();

    /**
     * Sheets already requested for the current visible set; onDraw treats one that is requested
     * but no longer in flight as failed, and showFrame clears the set when the visible sheets
     * change so they can be tried again.
     */
    @NotNull
    public final LinkedHashSet<Integer> requested = new LinkedHashSet<Integer>();

    /**
     * Distinct sheet ids of the non-null slots, compared in showFrame to detect a change.
     */
    @NotNull
    public Set<Integer> visibleTiles = SetsKt.emptySet();

    @NotNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Bumped by reset; each TileCallback is given the value current at enqueue time.
     */
    public long generation;

    public VodSpritePreviewView(@NotNull Context context) {
        this(context, null);
    }

    /**
     * Drops null slots, so the list has zero to five tiles in slot order.
     */
    @NotNull
    private final List<SpriteTile> getTiles() {
        return ArraysKt.filterNotNull(this.tiles);
    }

    /**
     * Cancel the previous sprite's loads, clear its caches and attach the new sprite.
     */
    public final void reset(@Nullable VodSprite sprite2, @NotNull String backendBase) {
        // Bumped before the calls are cancelled, so every request already handed a TileCallback
        // carries an older value than the one that follows.
        this.generation += 1;
        for (Call call : this.inFlight.values()) {
            call.cancel();
        }
        this.inFlight.clear();
        this.bitmapCache.evictAll();
        this.failedIds.clear();
        this.pendingLoads.clear();
        this.requested.clear();
        this.visibleTiles = SetsKt.emptySet();
        this.sprite = sprite2;
        this.backendBase = backendBase;
        this.currentFrame = -1;
        this.currentCenter = -1;
        this.tiles = new SpriteTile[5];
        // Stays hidden until the next showFrame finds a tile and makes it visible.
        setVisibility(View.GONE);
        requestLayout();
        invalidate();
    }

    /**
     * Builds a load order, then starts requests along it. The sheets of shown tiles that are not
     * cached come first. Then come the sheets for frames centre, centre±1 up to centre±20, with +r
     * before -r. distinct keeps each id's first place, so visible sheets win. Example: centre 100
     * gives frames 100, 100, 101, 99, 102, 98 and so on.
     */
    public final void loadMissingTiles() {
        VodSprite vodSprite = this.sprite;
        if (vodSprite != null && this.currentCenter >= 0) {
            // The shown tiles whose sheet is not in the cache yet.
            Iterable missingTiles = CollectionsKt.filter(getTiles(), tile -> this.bitmapCache.get(Integer.valueOf(tile.sheet)) == null);
            ArrayList wantedTileIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(missingTiles, 10));
            for (Object item : missingTiles) {
                wantedTileIds.add(Integer.valueOf(((SpriteTile) item).sheet));
            }
            // Tile ids of the frames up to 20 steps either side of the current one.
            IntProgression radii = new IntRange(0, 20);
            ArrayList nearbyTileIds = new ArrayList();
            IntIterator radiusIterator = radii.iterator();
            while (radiusIterator.hasNext()) {
                int radius = radiusIterator.nextInt();
                Iterable frames = ArraysKt.asList(new Integer[]{Integer.valueOf(this.currentCenter + radius), Integer.valueOf(this.currentCenter - radius)});
                ArrayList frameTileIds = new ArrayList();
                for (Object element : frames) {
                    int frame = ((Number) element).intValue();
                    SpriteTile pendingTile = vodSprite.tileForFrame(frame);
                    Integer valueOf = pendingTile != null ? Integer.valueOf(pendingTile.sheet) : null;
                    if (valueOf != null) {
                        frameTileIds.add(valueOf);
                    }
                }
                CollectionsKt.addAll(nearbyTileIds, frameTileIds);
            }
            Iterable tileIdsToLoad = CollectionsKt.distinct(CollectionsKt.plus((Collection) wantedTileIds, (Iterable) nearbyTileIds));
            for (Object element : tileIdsToLoad) {
                int tileId = ((Number) element).intValue();
                // Skips an id that is cached, already running, failed or requested. Once three
                // calls are running, every remaining id is skipped.
                if (this.inFlight.size() >= 3 || this.bitmapCache.get(Integer.valueOf(tileId)) != null || this.inFlight.containsKey(Integer.valueOf(tileId)) || this.failedIds.contains(Integer.valueOf(tileId)) || this.requested.contains(Integer.valueOf(tileId))) {
                    continue;
                } else {
                    // The sheet id indexes the sprite's url list.
                    String rawUrl = (String) vodSprite.urls.get(tileId);
                    String backendBase2 = this.backendBase;
                    Intrinsics.checkNotNullParameter(rawUrl, "raw");
                    Intrinsics.checkNotNullParameter(backendBase2, "backendBase");
                    String resolvedUrl = JsonUtils.resolveUrl(rawUrl, backendBase2);
                    // An unresolved url becomes empty. Request.Builder.url rejects an empty
                    // string, so the id lands in failedIds.
                    if (resolvedUrl == null) {
                        resolvedUrl = "";
                    }
                    Object result;
                    // Any exception while building the request becomes a failure result and then a
                    // null request.
                    try {
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(resolvedUrl);
                        result = requestBuilder.build();
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    if (result instanceof Result.Failure) {
                        result = null;
                    }
                    Request request = (Request) result;
                    if (request == null) {
                        this.failedIds.add(Integer.valueOf(tileId));
                    } else {
                        // The generation is read before enqueueing, and the id is marked requested
                        // and in flight first, so a later pass does not start it twice.
                        long generation2 = this.generation;
                        Call newCall = this.httpClient.newCall(request);
                        this.requested.add(Integer.valueOf(tileId));
                        this.inFlight.put(Integer.valueOf(tileId), newCall);
                        newCall.enqueue(new TileCallback(tileId, this, vodSprite, generation2));
                    }
                }
            }
        }
    }

    /**
     * Returns null when the body is absent or its declared length exceeds 8 MiB. An unknown length
     * (-1) passes that check. The stream is read in 8 KiB chunks. Reading stops with bytes left
     * null once the total would pass 8 MiB, and the input is closed on every path.
     */
    public static final Bitmap decodeTile(VodSpritePreviewView view, Response response, VodSprite sprite2) throws IOException {
        Bitmap bitmap;
        BitmapFactory.Options bounds;
        ResponseBody body = response.body();
        if (body == null || body.contentLength() > ((long) 8388608)) {
            return null;
        }
        InputStream input = body.source().inputStream();
        byte[] bytes = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            while (true) {
                int byteCount = input.read(chunk);
                if (byteCount < 0) {
                    bytes = buffer.toByteArray();
                    break;
                }
                if (buffer.size() + byteCount > 8388608) {
                    break;
                }
                buffer.write(chunk, 0, byteCount);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(input, th);
            throw th;
        }
        CloseableKt.closeFinally(input, null);
        if (bytes == null) {
            return null;
        }
        // The first decode reads only the header. A sheet is rejected when its width*height*4
        // exceeds cacheSize. Example: 4000x3000 needs 48,000,000 bytes, above even the 32 MiB
        // maximum. A sheet is also rejected when it is smaller than one tile.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bounds = options;
        bitmap = null;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || ((long) bounds.outWidth) * ((long) bounds.outHeight) * ((long) 4) > ((long) view.cacheSize) || bounds.outWidth < sprite2.tileWidth || bounds.outHeight < sprite2.tileHeight) {
            return null;
        }
        int length = bytes.length;
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // Without density scaling, pixel sizes stay as served, so tile x/y offsets line up with
        // the bitmap.
        options2.inScaled = false;
        options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap2 = BitmapFactory.decodeByteArray(bytes, 0, length, options2);
        if (bitmap2 != null) {
            bitmap2.prepareToDraw();
            bitmap = bitmap2;
        }
        return bitmap;
    }

    /**
     * Rebuilds the strip only when the frame changes or the view is not visible. Example: frame 10
     * fills slots with frames 8 to 12.
     */
    public final void showFrame(long positionMs) {
        VodSprite vodSprite = this.sprite;
        if (vodSprite != null) {
            SpriteTile pendingTile = vodSprite.getPosition(positionMs);
            if (pendingTile != null) {
                if (getVisibility() != View.VISIBLE || this.currentFrame != pendingTile.frame) {
                    this.currentFrame = pendingTile.frame;
                    this.currentCenter = pendingTile.frame;
                    SpriteTile[] centeredTiles = new SpriteTile[5];
                    for (int i = 0; i < 5; i++) {
                        centeredTiles[i] = vodSprite.tileForFrame((this.currentCenter + i) - 2);
                    }
                    this.tiles = centeredTiles;
                    Iterable visibleTileList = getTiles();
                    ArrayList visibleIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(visibleTileList, 10));
                    for (Object item : visibleTileList) {
                        visibleIds.add(Integer.valueOf(((SpriteTile) item).sheet));
                    }
                    Set visibleSet = CollectionsKt.toSet(visibleIds);
                    // Clearing requested on a change lets sheets that finished earlier be
                    // requested again for the new view.
                    if (!visibleSet.equals(this.visibleTiles)) {
                        this.visibleTiles = visibleSet;
                        this.requested.clear();
                    }
                    setVisibility(View.VISIBLE);
                    loadMissingTiles();
                    postInvalidateOnAnimation();
                }
            }
        }
    }

    /**
     * Calls bypass any proxy. The cache budget is a sixth of the maximum heap, clamped to 8 to 32
     * MiB. Example: a 256 MiB heap gives about 42.7 MiB, clamped to 32. A 32 MiB heap gives about
     * 5.3, raised to 8.
     */
    public VodSpritePreviewView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        Proxy proxy = Proxy.NO_PROXY;
        clientBuilder.proxy(proxy);
        // No bundled root certificates ship with the app, so the platform's TLS defaults stand.
        clientBuilder.connectTimeout(8, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(15, TimeUnit.SECONDS);
        this.httpClient = new OkHttpClient(clientBuilder);
        this.cacheSize = (int) RangesKt.coerceIn(Runtime.getRuntime().maxMemory() / 6, (long) 8 * ((long) 1024) * ((long) 1024), (long) 32 * ((long) 1024) * ((long) 1024));
        this.bitmapCache = new BitmapLruCache(this.cacheSize, 1);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one fifth of the width times the tile aspect, defaulting to 0.5625, plus 6dp,
        // capped at 180dp. Example: 1000px wide at density 2 with 160x90 tiles gives 200*0.5625+12
        // = 124px, under the 360px cap.
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        VodSprite vodSprite = this.sprite;
        float f = 0.5625f;
        if (vodSprite != null) {
            f = ((float) vodSprite.tileHeight) / ((float) vodSprite.tileWidth);
        }
        float tileHeight = this.density * 6;
        int contentHeight = (int) ((((float) (maxWidth / 5)) * f) + tileHeight);
        int maxHeightPx = (int) (((float) 120) * 1.5f * this.density);
        if (contentHeight > maxHeightPx) {
            contentHeight = maxHeightPx;
        }
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    public final void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        VodSprite vodSprite = this.sprite;
        if (vodSprite != null && this.currentFrame >= 0) {
            // Each slot is one fifth of the width, inset by a 2dp gap, and gets a filled
            // background before any tile.
            float slotWidth = ((float) getWidth()) / ((float) 5);
            float gap = ((float) 2) * this.density;
            for (int slot = 0; slot < 5; slot++) {
                this.dstRect.set((((float) slot) * slotWidth) + gap, gap, (((float) (slot + 1)) * slotWidth) - gap, (float) (getHeight() - gap));
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(-586149872);
                canvas.drawRect(this.dstRect, this.paint);
                SpriteTile pendingTile = this.tiles[slot];
                if (pendingTile != null) {
                    Bitmap bitmap = (Bitmap) this.bitmapCache.get(Integer.valueOf(pendingTile.sheet));
                    // Long arithmetic checks that the tile rectangle fits inside the cached sheet
                    // without int overflow. A slot with no usable sheet keeps only its background
                    // unless the sheet is marked failed.
                    if (bitmap == null || ((long) pendingTile.x) + ((long) vodSprite.tileWidth) > ((long) bitmap.getWidth()) || ((long) pendingTile.y) + ((long) vodSprite.tileHeight) > ((long) bitmap.getHeight())) {
                        if (this.failedIds.contains(Integer.valueOf(pendingTile.sheet)) || (this.requested.contains(Integer.valueOf(pendingTile.sheet)) && !this.inFlight.containsKey(Integer.valueOf(pendingTile.sheet)))) {
                            this.paint.setColor(-3355444);
                            // The text is 12sp or a sixth of the slot width, whichever is smaller.
                            // The baseline is shifted by half of ascent plus descent so the label
                            // is centred vertically.
                            this.paint.setTextSize(Math.min(12 * getResources().getDisplayMetrics().scaledDensity, this.dstRect.width() / ((float) 6)));
                            this.paint.setTextAlign(Paint.Align.CENTER);
                            String string = getContext().getString(com.dralera.client.R.string.video_preview_load_failed);
                            float centerX = this.dstRect.centerX();
                            float centerY = this.dstRect.centerY();
                            float ascent = this.paint.ascent();
                            canvas.drawText(string, centerX, centerY - (((ascent + this.paint.descent()) / ((float) 2))), this.paint);
                        }
                    } else {
                        this.srcRect.set(pendingTile.x, pendingTile.y, pendingTile.x + vodSprite.tileWidth, pendingTile.y + vodSprite.tileHeight);
                        this.paint.setColor(-1);
                        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
                    }
                }
            }
            // Outline around the centre slot.
            this.dstRect.set((((float) 2) * slotWidth) + gap, gap, (((float) 3) * slotWidth) - gap, (float) (getHeight() - gap));
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(gap);
            this.paint.setColor(-1);
            canvas.drawRect(this.dstRect, this.paint);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // A detached view cancels its calls and drops its bitmaps through reset.
        reset(null, "");
        super.onDetachedFromWindow();
    }
}
