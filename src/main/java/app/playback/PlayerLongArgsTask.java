/*
 * Runnable that asks PlayerActivity to focus a preview list item by channel index and line index,
 * within an optional start and end time. Which of the two focus helpers runs is chosen only by the
 * constructor used.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerLongArgsTask implements Runnable {
    public final int actionId;
    public final PlayerActivity activity;
    public final int channelIndex;
    public final int lineIndex;
    public final Long startTime;
    public final Long endTime;

    /**
     * Taking the activity first selects id 1, the retrying helper.
     */
    public PlayerLongArgsTask(PlayerActivity activity, int channelIndex, int lineIndex, Long startTime, Long endTime) {
        this.actionId = 1;
        this.activity = activity;
        this.channelIndex = channelIndex;
        this.lineIndex = lineIndex;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Taking startTime first selects id 0, the direct helper. Both times are Long objects and may
     * be null.
     */
    public PlayerLongArgsTask(Long startTime, PlayerActivity activity, int channelIndex, int lineIndex, Long endTime) {
        this.actionId = 0;
        this.startTime = startTime;
        this.activity = activity;
        this.channelIndex = channelIndex;
        this.lineIndex = lineIndex;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 0:
                PlayerActivity.requestPreviewListItemFocusAt(this.activity, this.channelIndex, this.lineIndex, this.startTime, this.endTime);
                return;
            default:
                PlayerActivity.requestPreviewListItemFocusWithRetry2(this.activity, this.channelIndex, this.lineIndex, this.startTime, this.endTime);
                return;
        }
    }
}
