/*
 * One Function0 class whose invoke runs one of many unrelated zero-argument actions, chosen by the
 * id fixed at construction. target holds the single object that action works on and is cast to the
 * class the branch expects. A branch either builds and returns a value, such as an SQLite open
 * helper, a keyboard manager, a localized string map or a cache, or performs a side effect and
 * returns Unit.INSTANCE. Ids 6, 8 and 19 have no case and, like any other unmatched id, reach the
 * default branch.
 */
package app.sqlite2;

import app.dialog.DialogButtonHelper;

import app.account.AccountLabelCoroutine;
import app.account.AccountViewModel;
import app.account.CrossPlatformLoginController;
import app.account.MeInitializer;
import app.api.model.ContentCacheRepository;
import app.api.model.SessionStore;
import app.box.CallLimitState;
import app.cache.statement.ContentCacheStatement;
import app.cache.statement.Settings2;
import app.content.AuthSnapshotScope;
import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineLauncher;
import app.privilor.ContainerViewHolder;
import app.privilor.PriviLorController;
import epg.EpgActivityAction;
import epg.EpgViewModel;
import app.error.ErrorHandler;
import app.history.GridItemViewHolder;
import app.migration.MigrationRegistry;
import app.player.binding.FavoriteItemBinding;
import app.security.MapUtil;
import app.session.SessionManager;
import app.settings.AppSettingOptions;
import app.storage.ContextStorage;
import app.text.StringUtils2;
import app.transfer.Clock;
import app.transfer.TransferException;
import app.transfer.TransferFlags;
import app.upgrade.AppSettings;
import app.upgrade.DecoderOption;
import app.upgrade.UpgradeChecker;
import app.upgrade.UpgradeDownloadUi;
import app.util.VodEpisodeContext;
import app.vod.ui.VodDisplayUtilsKt;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.dralera.client.data.cache.ContentCacheDatabase;
import com.dralera.client.ui.epg.EpgActivity;
import com.dralera.client.ui.itv.AuroraHotActivity;
import com.dralera.client.ui.itv.HtmaxHomeActivity;
import com.dralera.client.ui.ktv.KtvPlayback;
import com.dralera.client.ui.ktv.MediaCacheManager;
import com.dralera.client.ui.login.ItvLoginActivity;
import com.dralera.client.ui.me.MeFragment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// Merged lambda implementation
public final class SwitchLambda extends Lambda implements Function0 {
    public final int id;
    public final Object target;

    public SwitchLambda(int i, Object obj) {
        super(0);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.id;
        // Stays true unless branch 13's decoder check clears it; other branches ignore it.
        boolean z = true;
        switch (i) {
            case 0:
                if (Build.VERSION.SDK_INT >= 23) {
                    String str = ((LazyOpenHelper) this.target).name;
                }
                // Builds the open helper for LazyOpenHelper's delegate and applies its stored
                // write-ahead flag before returning, so a flag set before first use is kept.
                LazyOpenHelper lazyOpenHelper = (LazyOpenHelper) this.target;
                Context context = lazyOpenHelper.context;
                FrameworkCallback frameworkCallback = new FrameworkCallback();
                String str2 = ((LazyOpenHelper) this.target).name;
                LazyOpenHelper lazyOpenHelper2 = (LazyOpenHelper) this.target;
                SQLiteOpenHelper helper = new FrameworkSqliteOpenHelper(context, str2, frameworkCallback, lazyOpenHelper2.callback);
                helper.setWriteAheadLoggingEnabled(lazyOpenHelper2.writeAheadLogging);
                return helper;
            case 1:
                ItvLoginActivity itvLoginActivity = (ItvLoginActivity) this.target;
                itvLoginActivity.stopLoadingProgressAnimation();
                itvLoginActivity.finish();
                return Unit.INSTANCE;
            case 2:
                // Looks up the keyboard service through the field's context; it returns null
                // rather than throwing when the service is absent or of another type.
                Object systemService = ((EditText) this.target).getContext().getSystemService("input_method");
                return systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            case 3:
                // Launches AccountLabelCoroutine for the controller on the IO dispatcher in the
                // controller's scope and returns the launcher's result.
                return CoroutineLauncher.launch(((CrossPlatformLoginController) this.target).scope, CoroutineDispatchers.IO, null, new AccountLabelCoroutine((CrossPlatformLoginController) this.target, null), 2);
            case 4:
                // Registers one initializer for AccountViewModel, tied to the fragment target, and
                // returns the built registry; branch 24 does the same for EpgViewModel.
                MigrationRegistry registry = new MigrationRegistry(0);
                registry.register(Reflection.getOrCreateKotlinClass(AccountViewModel.class), new MeInitializer((MeFragment) this.target, 2));
                return registry.build();
            case 5:
                // Resolves every string id in PriviLorController.stringResIds against the app's
                // chosen locale, then adds the locale's language tag under "lang". Example: two
                // string entries give a three-entry map.
                Context localizeContext = AppSettings.createLocalizedContext((Context) this.target);
                Map map = PriviLorController.stringResIds;
                Map linkedHashMap = new LinkedHashMap(MapUtil.mapCapacity(map.size()));
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    linkedHashMap.put(entry.getKey(), localizeContext.getString(((Number) entry.getValue()).intValue()));
                }
                // The tag comes from the same localized context as the strings, so both agree.
                String languageTag = localizeContext.getResources().getConfiguration().locale.toLanguageTag();
                VodEpisodeContext pair = new VodEpisodeContext("lang", languageTag);
                // With no string ids the result holds only lang; otherwise lang is added to a
                // copy, replacing any string entry already keyed lang.
                if (linkedHashMap.isEmpty()) {
                    return MapUtil.mapOf(pair);
                }
                LinkedHashMap linkedHashMap2 = new LinkedHashMap(linkedHashMap);
                linkedHashMap2.put("lang", languageTag);
                return linkedHashMap2;
            case 7:
                // Resets the favorite item's poster to the placeholder image; the default branch
                // does the same for a grid item.
                ImageView ivPoster2 = (ImageView) ((FavoriteItemBinding) this.target).ivPoster;
                Intrinsics.checkNotNullExpressionValue(ivPoster2, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(ivPoster2);
                return Unit.INSTANCE;
            case 9:
                ((AppSettingOptions) this.target).apply();
                return Unit.INSTANCE;
            case 10:
                return ViewModelKt.getViewModelScope((ViewModel) this.target);
            case 11:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((AuroraHotActivity) this.target, "\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u6b63\u5728\u91cd\u8bd5", 0).show();
                return Unit.INSTANCE;
            case 12:
                ((HtmaxHomeActivity) this.target).openLive();
                return Unit.INSTANCE;
            case 13:
                Context app = ((KtvPlayback) this.target).context;
                Intrinsics.checkNotNullExpressionValue(app, "access$getApp$p(...)");
                // Returns true only when the stored decoder mode is SOFTWARE_FIRST.
                if (AppSettings.getDecoderMode(app) != DecoderOption.SOFTWARE_FIRST) {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 14:
                // Builds the transfer cache in a ktv-transfer folder under the app cache
                // directory. A TransferException, IllegalStateException or SecurityException
                // during setup is logged under KtvTransferCache and gives null, so a null result
                // means no cache.
                MediaCacheManager mediaCacheManager = (MediaCacheManager) this.target;
                try {
                    Object obj = Clock.defaults;
                    File cacheDir = mediaCacheManager.appContext.getCacheDir();
                    Clock clock = new Clock(new File(cacheDir, "ktv-transfer"), new TransferFlags(), new ContextStorage(mediaCacheManager.appContext));
                    try {
                        clock.initialize();
                    } catch (TransferException initError) {
                        // Release the half-opened cache before reporting the failure
                        clock.release();
                        // Rethrown to the outer catch, which logs it and returns null.
                        throw initError;
                    }
                    return clock;
                } catch (TransferException e) {
                    Log.w("KtvTransferCache", "KTV transfer cache initialization failed", e);
                    return null;
                } catch (IllegalStateException e2) {
                    Log.w("KtvTransferCache", "KTV transfer cache unavailable", e2);
                    return null;
                } catch (SecurityException e3) {
                    Log.w("KtvTransferCache", "KTV transfer cache access denied", e3);
                    return null;
                }
            case 15:
                // Returns the target itself, so an existing object serves as the provided value.
                return this.target;
            case 16:
                return new Settings2(((ContentCacheRepository) this.target).cacheDao, 2);
            case 17:
                return ((CallLimitState) this.target).paused;
            case 18:
                SessionManager sessionManager = (SessionManager) this.target;
                String token = ((SessionStore) sessionManager.store).getToken();
                if (token != null) {
                    // A blank token or the literal text null counts as no token, e.g. "null" or "
                    // " gives null; only another token yields an AuthSnapshotScope from the
                    // store's backend URL, tenant slug, API key and that token.
                    if (StringUtils2.isBlank(token) || token.equals("null")) {
                        token = null;
                    }
                    if (token != null) {
                        SessionStore store = (SessionStore) sessionManager.store;
                        return new AuthSnapshotScope(store.getBackendUrl(), store.getTenantSlug(), store.getAppApiKey(), token);
                    }
                }
                return null;
            // Finishes the broadcast's pending result, telling the system the receiver's
            // asynchronous work is done.
            case 20:
                ((BroadcastReceiver.PendingResult) this.target).finish();
                return Unit.INSTANCE;
            case 21:
                String str = ((ContentCacheStatement) this.target).buildSql();
                ContentCacheDatabase contentCacheDatabase = ((ContentCacheStatement) this.target).database;
                // Builds the SQL, runs the database's thread and transaction checks, then compiles
                // the SQL against the open helper's writable database.
                contentCacheDatabase.assertNotMainThread();
                contentCacheDatabase.assertNotSuspendingTransaction();
                return contentCacheDatabase.getOpenHelper().getWritableDatabase().compileStatement(str);
            case 22:
                // Creates the download UI for the checker's activity, the same type
                // UpgradeDialogDismissListener cancels through downloader.getValue().
                AppCompatActivity activity = ((UpgradeChecker) this.target).activity;
                return new UpgradeDownloadUi(activity);
            case 23:
                CoroutineLauncher.handle((ErrorHandler) this.target);
                return Unit.INSTANCE;
            case 24:
                MigrationRegistry registry2 = new MigrationRegistry(0);
                registry2.register(Reflection.getOrCreateKotlinClass(EpgViewModel.class), new EpgActivityAction((EpgActivity) this.target, 1));
                return registry2.build();
            default:
                // An unmatched id paired with a target other than a GridItemViewHolder fails here
                // with ClassCastException.
                ImageView ivPoster3 = (ImageView) ((GridItemViewHolder) this.target).binding.ivPoster;
                Intrinsics.checkNotNullExpressionValue(ivPoster3, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(ivPoster3);
                return Unit.INSTANCE;
        }
    }
}
