/*
 * Shows an after-sales screen: contact text and an advertising image taken from remote config,
 * plus two buttons that open the share-device screen and the settings menu. onCreate binds the
 * views, wires focus backgrounds and clicks, renders once, then hands a RefreshConfigTask to
 * LifecycleTasks.repeatEvery with a 15000 ms period. renderConfig uses the contactText and
 * advertisingImage fields, so it can only run after onCreate has set them.
 */
package com.dralera.client.ui.itv;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.client.R;
import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.MainActivity;

import app.config.RemoteConfig;
import core.LifecycleTasks;
import image.ImageViewLoader;
import tasks.RefreshConfigTask;
import util.JsonValueLookup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CorexAfterSalesActivity extends BaseActivity {
    private ImageView advertisingImage;
    private TextView contactText;

    /**
     * The flag is true only for a focused button outside touch mode; mutate gives each layer its
     * own state, apart from the drawable shared by the resource.
     */
    private final Drawable afterSalesButtonBackground(boolean z) {
        Drawable reduced;
        if (z) {
            // Focused buttons get the focus overlay drawn on top of the normal background.
            reduced = new LayerDrawable(new Drawable[]{
                    getDrawable(R.drawable.bg_after_sales_button).mutate(),
                    getDrawable(R.drawable.after_sales_button_focus).mutate()});
        } else {
            reduced = getDrawable(R.drawable.bg_after_sales_button);
        }
        return reduced;
    }

    /**
     * Tries the keys in order, looking each value up through JsonValueLookup, and returns the
     * first one that is not blank; the sequence is lazy, so lookups stop at the first hit, and
     * null comes back when no value qualifies.
     */
    private final String firstNonBlank(JSONObject jSONObject, String... strArr) {
        kotlin.sequences.Sequence<String> values = kotlin.sequences.SequencesKt.map(kotlin.collections.ArraysKt.asSequence(strArr), new JsonValueLookup(jSONObject));
        Iterator<String> it = values.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!kotlin.text.StringsKt.isBlank((String) next)) {
                return (String) next;
            }
        }
        return null;
    }

    // Collects every non-blank string in a JSON tree, one per line.
    private final String flattenJson(Object obj) {
        // A nested object or array adds its own flattened text as a single entry, which may
        // already span several lines.
        ArrayList<String> parts = new ArrayList<>();
        if (obj instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) obj;
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                // Numbers, booleans and other non-string leaves add nothing.
                Object opt = jSONObject.opt(keys.next());
                if (opt == null) {
                    continue;
                } else if (opt instanceof String && !kotlin.text.StringsKt.isBlank((CharSequence) opt)) {
                    parts.add(kotlin.text.StringsKt.trim((CharSequence) (String) opt).toString());
                } else if ((opt instanceof JSONObject) || (opt instanceof JSONArray)) {
                    parts.add(flattenJson(opt));
                }
            }
        } else if (obj instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) obj;
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                Object opt2 = jSONArray.opt(i);
                if (opt2 == null) {
                    continue;
                } else if (opt2 instanceof String && !kotlin.text.StringsKt.isBlank((CharSequence) opt2)) {
                    parts.add(kotlin.text.StringsKt.trim((CharSequence) (String) opt2).toString());
                } else if ((opt2 instanceof JSONObject) || (opt2 instanceof JSONArray)) {
                    parts.add(flattenJson(opt2));
                }
            }
        }
        // Entries that flatten to nothing, such as an empty nested object, are dropped so no blank
        // lines appear; a string " x " and a nested object holding "y" yield the lines x and y.
        java.util.List<String> built = java.util.Collections.unmodifiableList(parts);
        ArrayList<String> lines = new ArrayList<>();
        ListIterator iterator = built.listIterator(0);
        while (iterator.hasNext()) {
            Object line = iterator.next();
            if (!kotlin.text.StringsKt.isBlank((String) line)) {
                lines.add((String) line);
            }
        }
        return String.join("\n", lines);
    }

    public final void renderConfig() {
        String contact = resolveContactUs();
        // A blank contact shows "--" as a placeholder.
        contactText.setText(kotlin.text.StringsKt.isBlank(contact) ? "--" : contact);
        JSONArray jSONArray = RemoteConfig.getJsonArray("advertising");
        // Only the first entry of the advertising array is used.
        JSONObject optJSONObject = jSONArray != null ? jSONArray.optJSONObject(0) : null;
        // Several possible key names for the image URL are checked, in this order.
        String e = optJSONObject != null ? firstNonBlank(optJSONObject, "image", "image_url", "img_url", "poster_url", "banner_url") : null;
        if (e != null && !kotlin.text.StringsKt.isBlank(e)) {
            advertisingImage.setVisibility(0);
            ImageViewLoader.load(advertisingImage, e, AdvertisingImageOptions.INSTANCE);
        } else {
            // The image is cleared before hiding, so a previous advert is not kept in the view.
            advertisingImage.setImageDrawable(null);
            advertisingImage.setVisibility(8);
        }
    }

    // Plain text is shown as is; JSON content is flattened into lines.
    private final String resolveContactUs() {
        // The raw string is used as is unless it is blank or starts with { or [; then it is read
        // as a JSON object, then as an array, and if neither is found the trimmed raw string,
        // possibly empty, is returned.
        String asString = kotlin.text.StringsKt.trim((CharSequence) RemoteConfig.getString("contactus", "")).toString();
        if (!kotlin.text.StringsKt.isBlank(asString) && !kotlin.text.StringsKt.startsWith(asString, "{", false) && !kotlin.text.StringsKt.startsWith(asString, "[", false)) {
            return asString;
        }
        JSONObject jSONObject = RemoteConfig.getJsonObject("contactus");
        if (jSONObject != null) {
            return kotlin.text.StringsKt.trim((CharSequence) flattenJson(jSONObject)).toString();
        }
        JSONArray jSONArray = RemoteConfig.getJsonArray("contactus");
        return jSONArray != null ? kotlin.text.StringsKt.trim((CharSequence) flattenJson(jSONArray)).toString() : asString;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_corex_after_sales);
        contactText = (TextView) findViewById(2131362943);
        advertisingImage = (ImageView) findViewById(2131362321);
        View shareButton = findViewById(2131361961);
        // Forces the share button visible whatever the layout says.
        shareButton.setVisibility(0);
        // The focus highlight applies only outside touch mode, so touch users never see it.
        shareButton.setOnFocusChangeListener((view, z) ->
                view.setBackground(afterSalesButtonBackground(z && !view.isInTouchMode())));
        shareButton.setOnClickListener(view ->
                startActivity(new Intent(this, CorexShareDeviceActivity.class)));
        View settingsButton = findViewById(2131361941);
        // Posted so focus is requested after the view is laid out, making the settings button the
        // initially focused one.
        settingsButton.post(() -> settingsButton.requestFocus());
        settingsButton.setOnFocusChangeListener((view, z) ->
                view.setBackground(afterSalesButtonBackground(z && !view.isInTouchMode())));
        settingsButton.setOnClickListener(view ->
                startActivity(new Intent(this, MainActivity.class).putExtra("extra_open_settings_menu", true)
                        .putExtra("extra_return_to_itv_home", true)));
        renderConfig();
        // Config is re-read on a 15-second period while the activity's lifecycle allows.
        LifecycleTasks.repeatEvery(this, 15000L, new RefreshConfigTask(this));
    }

    /** The posted focus request of the settings button (ViewActionRunnable kind 10). */
    public static void runPostedViewAction(View view) {
        view.requestFocus();
    }
}
