package tiles;

import android.graphics.Bitmap;

import app.api.model.VodSprite;

import com.dralera.client.ui.common.VodSpritePreviewView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to one sprite sheet request of a {@link VodSpritePreviewView}: the sheet is decoded on
 * the HTTP thread, then on the main thread it goes into the view's bitmap cache (or the sheet is
 * marked failed), the view redraws and asks for the sheets still missing. An answer for an older
 * sprite (another generation) is dropped.
 */
public final class TileCallback implements Callback {
    public final int tileId;
    public final VodSpritePreviewView view;
    public final VodSprite sprite;
    public final long generation;

    public TileCallback(int tileId, VodSpritePreviewView view, VodSprite sprite, long generation) {
        this.tileId = tileId;
        this.view = view;
        this.sprite = sprite;
        this.generation = generation;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        view.handler.post(() -> finish(null));
    }

    @Override
    public void onResponse(Call call, Response response) {
        Bitmap bitmap = null;
        try {
            if (response.isSuccessful()) {
                bitmap = VodSpritePreviewView.decodeTile(view, response, sprite);
            }
        } catch (IOException e) {
            bitmap = null;
        } finally {
            response.close();
        }
        Bitmap decoded = bitmap;
        view.handler.post(() -> finish(decoded));
    }

    private void finish(Bitmap bitmap) {
        if (generation != view.generation) {
            return;
        }
        view.inFlight.remove(tileId);
        if (bitmap != null) {
            view.bitmapCache.put(tileId, bitmap);
        } else {
            view.failedIds.add(tileId);
        }
        view.invalidate();
        view.loadMissingTiles();
    }
}
