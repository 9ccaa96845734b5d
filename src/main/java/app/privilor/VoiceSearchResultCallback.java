/*
 * Forwards an activity result to one of two SearchActivity handlers, selected by an action fixed
 * at construction. Action 0 goes to onSpeechRecognitionResult, and any other value goes to
 * onAudioPermissionResult.
 */
package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

public final class VoiceSearchResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int action;
    public final SearchActivity activity;

    public VoiceSearchResultCallback(SearchActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    /**
     * The payload type depends on action: 0 expects an ActivityResult, anything else a Boolean. A mismatch
     * throws ClassCastException.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                SearchActivity.onSpeechRecognitionResult(this.activity, (androidx.activity.result.ActivityResult) obj);
                return;
            default:
                SearchActivity.onAudioPermissionResult(this.activity, (Boolean) obj);
                return;
        }
    }
}
