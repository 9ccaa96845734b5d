/*
 * Editor-action listener that holds the context for a password entry. It hands every action event,
 * with all its captured values, to LiveFragment.handlePasswordEditorAction, and returns that
 * result as whether the event was consumed.
 */
package app.playback;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralera.client.ui.live.LiveFragment;

import java.util.ArrayList;
import java.util.List;

public final class LiveSearchEditorListener implements TextView.OnEditorActionListener {
    public final String query;
    public final LiveFragment fragment;
    public final String callingPackage;
    public final EditText input;
    public final List history;
    public final String source;

    public LiveSearchEditorListener(String str, LiveFragment liveFragment, String str2, EditText editText, ArrayList arrayList, String str3) {
        this.query = str;
        this.fragment = liveFragment;
        this.callingPackage = str2;
        this.input = editText;
        this.history = arrayList;
        this.source = str3;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        EditText editText = this.input;
        // history is stored as a List but cast back to ArrayList here. The cast holds because the
        // constructor accepts only an ArrayList.
        return LiveFragment.handlePasswordEditorAction(this.query, this.fragment, this.callingPackage, editText, (ArrayList) this.history, this.source, textView, i, keyEvent);
    }
}
