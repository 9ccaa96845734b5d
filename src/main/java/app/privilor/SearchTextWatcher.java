/*
 * A shared TextWatcher whose kind selects both the target and the reaction. Kind 0 reruns the
 * search in a SearchActivity. Kind 1 selects LoadingState in a KtvActivity when its text is
 * cleared while a search is shown. Kind 2 updates a SearchView as text changes. Kind 3 sets the
 * visibility of its target's v field. Other kinds update a TextInputLayout after each change. The
 * target is stored as a KeyEvent.Callback and cast per kind, so each kind must be paired with its
 * matching type.
 */
package app.privilor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;
import com.dralera.client.ui.ktv.KtvActivity;
import com.dralera.client.ui.ktv.LoadingState;
import com.dralera.client.ui.ktv.SearchAction;
import com.dralera.client.ui.search.SearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final KeyEvent.Callback target;

    public SearchTextWatcher(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    private final void afterSearchViewTextChanged(Editable editable) {
    }

    private final void afterSearchBarTextChanged(Editable editable) {
    }

    private final void beforeKeywordTextChanged(int start, int count, int after, CharSequence s) {
    }

    private final void beforeKtvTextChanged(int start, int count, int after, CharSequence s) {
    }

    private final void beforeSearchViewTextChanged(int start, int count, int after, CharSequence s) {
    }

    private final void beforeSearchBarTextChanged(int start, int count, int after, CharSequence s) {
    }

    private final void beforeInputLayoutTextChanged(int start, int count, int after, CharSequence s) {
    }

    private final void onKeywordTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onKtvTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onInputLayoutTextChanged(int start, int before, int count, CharSequence s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int currentKind = kind;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only kinds 2 and 3 act while the text is changing; the other kinds do nothing here.
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                SearchView searchView = (SearchView) this.target;
                CharSequence text = searchView.A.getText();
                searchView.j0 = text;
                // TextUtils.isEmpty is true for both null and zero-length text.
                boolean isEmpty = TextUtils.isEmpty(text);
                searchView.x(!isEmpty);
                // 8 and 0 are View.GONE and View.VISIBLE. H becomes visible, and F gone, only when
                // i0 is set, b0 is not and the text is empty; otherwise H stays gone.
                int visibility = 8;
                if (searchView.i0 && !searchView.b0 && isEmpty) {
                    searchView.F.setVisibility(8);
                    visibility = 0;
                }
                searchView.H.setVisibility(visibility);
                searchView.t();
                searchView.w();
                s.toString();
                searchView.getClass();
                break;
            // In kind 3, non-empty text sets v to visible (0) and empty text sets it to gone (8).
            case 3:
                ((s2.j_2) this.target).v.setVisibility(s.length() > 0 ? 0 : 8);
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                SearchActivity searchActivity = (SearchActivity) this.target;
                // This is a one-shot flag. A true value skips exactly one search and is reset, so
                // the next edit searches again.
                if (searchActivity.suppressNextKeywordSearch) {
                    ((SearchActivity) this.target).suppressNextKeywordSearch = false;
                    break;
                } else {
                    ((SearchActivity) this.target).executeSearch();
                    break;
                }
            case 1:
                // isBlank covers empty and whitespace-only text, and a null Editable is treated
                // the same way. LoadingState is selected only when browse currently holds a
                // SearchAction.
                if (editable == null || kotlin.text.StringsKt.isBlank(editable)) {
                    if (((KtvActivity) this.target).browse instanceof SearchAction) {
                        ((KtvActivity) this.target).select(LoadingState.INSTANCE);
                        break;
                    }
                }
                break;
            case 2:
            // Kinds 2 and 3 do all their work in onTextChanged and nothing after the change.
            case 3:
                break;
            default:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                // On each change, t is always called first; n and u run only when the v and D
                // flags are set, in that order.
                textInputLayout.t(!textInputLayout.I0, false);
                if (textInputLayout.v) {
                    textInputLayout.n(editable);
                }
                if (textInputLayout.D) {
                    textInputLayout.u(editable);
                }
                break;
        }
    }
}
