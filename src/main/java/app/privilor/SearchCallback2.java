package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchCallback2 implements e.b_2 {
    public final int action;
    public final SearchActivity activity;

    public SearchCallback2(SearchActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    /**
     * The payload type depends on action: 0 expects an e.a_2, anything else a Boolean. A mismatch
     * throws ClassCastException.
     */
    @Override // e.b_2
    public final void f(Object obj) {
        switch (this.action) {
            case 0:
                SearchActivity.onSpeechRecognitionResult(this.activity, (e.a_2) obj);
                return;
            default:
                SearchActivity.onAudioPermissionResult(this.activity, (Boolean) obj);
                return;
        }
    }
}
