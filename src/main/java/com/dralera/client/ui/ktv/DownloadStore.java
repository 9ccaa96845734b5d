/*
 * Keeps an in-memory index of downloaded KTV songs that mirrors a folder tree, with each song in a
 * folder named by its id holding meta.json and master.m3u8. The constructor rebuilds the index
 * from disk, deleting folders that fail validation and ".tmp" folders older than a day. A new song
 * is staged in "<id>.tmp", gets its metadata written there, and is renamed into place by publish;
 * remove, evict and removeStaleFiles delete folders and keep the map in step. The instance methods
 * that touch the map are synchronized on the store.
 */
package com.dralera.client.ui.ktv;

import model.VocalChannel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadStore {
    public final File root;
    /**
     * Keyed by song id as a Long; insertion order is kept, so snapshot lists songs in the order
     * they were loaded or first added.
     */
    public final LinkedHashMap songsById = new LinkedHashMap();

    public DownloadStore(File file) {
        this.root = file;
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            // 86400000 ms is 24 hours, so only a ".tmp" folder last modified more than a day ago
            // counts as abandoned.
            long staleBefore = System.currentTimeMillis() - 86400000;
            for (File dir : listFiles) {
                if (dir.isDirectory()) {
                    String name = dir.getName();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    // Leftover ".tmp" directories are deleted once they are older than a day
                    if (kotlin.text.StringsKt.endsWith(name, ".tmp", false)) {
                        if (dir.lastModified() < staleBefore) {
                            kotlin.io.FilesKt.deleteRecursively(dir);
                        }
                    } else {
                        // A missing or unreadable meta.json, bad JSON, a missing required key or
                        // an unknown vocal name leaves songEntry null, which sends the folder to
                        // deletion below.
                        SongEntry songEntry = null;
                        try {
                            // Reading the file does not declare IOException; this keeps the catch below legal
                            if (false) {
                                throw (IOException) null;
                            }
                            JSONObject json = new JSONObject(kotlin.io.FilesKt.readText(new File(dir, "meta.json"), kotlin.text.Charsets.UTF_8));
                            long id = json.getLong("id");
                            String string = json.getString("title");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            JSONArray artistsJson = json.getJSONArray("artist_names");
                            int length = artistsJson.length();
                            ArrayList artists = new ArrayList(length);
                            for (int index = 0; index < length; index++) {
                                artists.add(artistsJson.getString(index));
                            }
                            int optInt = json.optInt("duration", 0);
                            Integer duration = Integer.valueOf(optInt);
                            Integer num = null;
                            // Non-positive durations load as null, matching writeMeta, which
                            // stores a null duration as 0.
                            if (optInt <= 0) {
                                duration = null;
                            }
                            VocalChannel vocal = VocalChannel.valueOf(json.getString("vocal"));
                            long bytes = json.getLong("bytes");
                            long downloadedAt = json.getLong("downloaded_at");
                            // A missing last_played_at or play_count defaults to 0 instead of
                            // rejecting the folder.
                            long optLong = json.optLong("last_played_at", 0L);
                            int optInt2 = json.optInt("play_count", 0);
                            if (duration != null) {
                                num = duration;
                            }
                            songEntry = new SongEntry(id, string, artists, num, vocal, bytes, downloadedAt, optLong, optInt2);
                        } catch (JSONException | IOException | IllegalArgumentException ignored) {
                        }
                        // A folder is indexed only if its meta parses, its name equals the id
                        // inside, and master.m3u8 is a file: folder "42" with id 42 and a playlist
                        // is kept, while "abc", or "42" whose meta says 43, is deleted.
                        if (songEntry != null && kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(songEntry.songId), dir.getName()) && new File(dir, "master.m3u8").isFile()) {
                            this.songsById.put(Long.valueOf(songEntry.songId), songEntry);
                        } else {
                            kotlin.io.FilesKt.deleteRecursively(dir);
                        }
                    }
                }
            }
        }
    }

    public final synchronized SongEntry get(long songId) {
        return (SongEntry) this.songsById.get(Long.valueOf(songId));
    }

    public final synchronized boolean contains(long songId) {
        return this.songsById.containsKey(Long.valueOf(songId));
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while the store keeps
     * changing.
     */
    public final synchronized List snapshot() {
        Collection values;
        values = this.songsById.values();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        return kotlin.collections.CollectionsKt.toList(values);
    }

    /**
     * Sums the byte counts recorded in metadata; it does not measure the files on disk.
     */
    public final synchronized long totalBytes() {
        long total;
        Iterable<SongEntry> values = this.songsById.values();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        total = 0;
        for (SongEntry songEntry : values) {
            total += songEntry.bytes;
        }
        return total;
    }

    /**
     * Deletes every child of root, whatever its age and whether or not it is indexed, including
     * ".tmp" folders and stray files; all deletions are tried before any failure is reported.
     */
    public final synchronized void removeStaleFiles() throws IOException {
        File[] listFiles = this.root.listFiles();
        if (listFiles == null) {
            // A root that no longer exists means nothing is stored, so the index is cleared
            // instead of failing.
            if (!this.root.exists()) {
                this.songsById.clear();
                return;
            }
            // A null listing for a root that still exists is an I/O failure, and the map is left
            // as it was.
            throw new IOException("cannot list KTV downloads");
        }
        ArrayList arrayList = new ArrayList();
        for (File file : listFiles) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(file);
            boolean deleted = kotlin.io.FilesKt.deleteRecursively(file);
            String name = file.getName();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            Long songId = kotlin.text.StringsKt.toLongOrNull(name);
            // A numeric name leaves the index if its folder was deleted or its playlist is gone;
            // if "7" fails to delete but 7/master.m3u8 remains, song 7 stays indexed and "7" is
            // reported.
            if (songId != null && (deleted || !masterPlaylist(songId.longValue()).isFile())) {
                this.songsById.remove(songId);
            }
            if (!deleted) {
                String name2 = file.getName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                arrayList.add(name2);
            }
        }
        if (!arrayList.isEmpty()) {
            // A limit of -1 means no truncation, so every name that failed to delete appears in
            // the message.
            throw new IOException("cannot remove KTV downloads: ".concat(kotlin.collections.CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", null)));
        }
    }

    /**
     * The staging folder must already exist, since writeMeta creates files inside it; meta.json is
     * written before the rename, so the published folder carries it.
     */
    public final synchronized void publish(SongEntry songEntry) throws IOException {
        File tempDir = tempDir(songEntry.songId);
        writeMeta(tempDir, songEntry);
        File songDir = songDir(songEntry.songId);
        if (songDir.exists()) {
            kotlin.io.FilesKt.deleteRecursively(songDir);
        }
        // The map changes only after a successful rename; if the rename fails, an IOException is
        // thrown and the map keeps its previous entry.
        if (tempDir.renameTo(songDir)) {
            this.songsById.put(Long.valueOf(songEntry.songId), songEntry);
        } else {
            throw new IOException("cannot publish song " + songEntry.songId);
        }
    }

    /**
     * Deletes both the published and the staging folder, and a folder that does not exist counts
     * as deleted.
     */
    public final synchronized void remove(long songId) throws IOException {
        File songDir = songDir(songId);
        File tempDir = tempDir(songId);
        boolean songDirDeleted = songDir.exists() ? kotlin.io.FilesKt.deleteRecursively(songDir) : true;
        boolean tempDirDeleted = tempDir.exists() ? kotlin.io.FilesKt.deleteRecursively(tempDir) : true;
        // The entry is dropped when the song folder was deleted or its playlist is gone, even if
        // the call then throws.
        if (songDirDeleted || !masterPlaylist(songId).isFile()) {
            this.songsById.remove(Long.valueOf(songId));
        }
        // Thrown after the map update, so a partly failed removal still drops an entry that can no
        // longer be played.
        if (!songDirDeleted || !tempDirDeleted) {
            throw new IOException("cannot remove KTV download " + songId);
        }
    }

    /**
     * Unlike remove, this leaves any ".tmp" staging folder alone, and a missing song folder counts
     * as success.
     */
    public final synchronized void evict(long songId) throws IOException {
        File songDir = songDir(songId);
        if (!songDir.exists() || kotlin.io.FilesKt.deleteRecursively(songDir)) {
            this.songsById.remove(Long.valueOf(songId));
        } else {
            throw new IOException("cannot evict song " + songId);
        }
    }

    /**
     * For id 42 the playlist is root/42/master.m3u8, the published folder root/42 and the staging
     * folder root/42.tmp.
     */
    public final File masterPlaylist(long songId) {
        return new File(songDir(songId), "master.m3u8");
    }

    public final File tempDir(long songId) {
        return new File(this.root, songId + ".tmp");
    }

    public final File songDir(long songId) {
        return new File(this.root, String.valueOf(songId));
    }

    /**
     * The keys written here must match the ones the constructor reads back, and a null duration is
     * stored as 0.
     */
    public static void writeMeta(File file, SongEntry songEntry) throws IOException {
        try {
            Integer durationSeconds = songEntry.durationSeconds;
            JSONObject json = new JSONObject().put("id", songEntry.songId).put("title", songEntry.title).put("artist_names", new JSONArray((Collection) songEntry.artistNames)).put("duration", durationSeconds != null ? durationSeconds.intValue() : 0).put("vocal", songEntry.vocalChannel.name()).put("bytes", songEntry.bytes).put("downloaded_at", songEntry.downloadedAt).put("last_played_at", songEntry.lastPlayedAt).put("play_count", songEntry.playCount);
            // Writing meta.json.part first and then renaming it means a failed write leaves only
            // the .part file behind, not a truncated meta.json.
            File metaPart = new File(file, "meta.json.part");
            String text = json.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            kotlin.io.FilesKt.writeText(metaPart, text, kotlin.text.Charsets.UTF_8);
            if (metaPart.renameTo(new File(file, "meta.json"))) {
                return;
            }
            throw new IOException("cannot write meta");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including undeclared checked ones, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
