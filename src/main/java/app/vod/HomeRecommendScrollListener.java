/*
 * Single-method callback that receives an int index.
 */
package app.vod;

public interface HomeRecommendScrollListener {
    void onHomeRecommendScroll(int index);
}
