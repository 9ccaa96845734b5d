package app.upgrade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.client.ui.live.LiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live page's category-chip click listener, which R8 had merged into UpgradeClickHandler as
 * its kind 2 (split out unchanged: same fields, same constructor, same branch).
 */
public final class CategoryChipClickHandler implements View.OnClickListener {
    public final Object owner;
    public final String url;
    public final String sha256;
    public final TextView title;
    public final Object progress;
    public final View hint;
    public final View now;
    public final TextView extraView;
    public final boolean allowInstall;

    /**
     * Fields are filled out of their names: `url` takes the
     * second argument, `progress` the chip list, `sha256` the last string, and
     * `hint`/`now`/`extraView` the views in shifted order. onClick casts them back.
     */
    public CategoryChipClickHandler(boolean allowInstall, String sha256, LiveFragment owner, View now, ImageView extraView, TextView title, EditText hint, ArrayList chipViews, String chipViews2) {
        this.allowInstall = allowInstall;
        this.url = sha256;
        this.owner = owner;
        this.hint = now;
        this.now = extraView;
        this.title = title;
        this.extraView = hint;
        this.progress = chipViews;
        this.sha256 = chipViews2;
    }

    @Override
    public final void onClick(View v) {
        EditText editText = (EditText) extraView;
        List list = (List) progress;
        LiveFragment.handleCategoryChipClick(allowInstall, url, (LiveFragment) owner, hint, (ImageView) now, title, editText, (ArrayList) list, sha256, v);
    }
}
