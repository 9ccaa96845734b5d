/*
 * Receives the scroll offset of the home recommend list as an int.
 */
package app.vod.ui;

public interface HomeScrollListener {
    void onHomeRecommendScroll(int offset);
}
