/*
 * Supplies decoder lists for a MIME type and the secure and tunneling flags.
 */
package app.dispatch;

import java.util.List;

public interface DecoderSelector {
    MultiModeAdapter DEFAULT = new MultiModeAdapter(0);

    List getDecoderInfos2(String mimeType, boolean secure, boolean tunneling);
}
