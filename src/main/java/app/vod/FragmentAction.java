/*
 * Runnable that, when run, calls one of the fragment's posted-task methods chosen by actionId, so
 * one class serves several posted actions that differ only in that id. Ids 0 to 11 each map in
 * order to one method, and any other id may refocus the selected secondary item.
 */
package app.vod;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class FragmentAction implements Runnable {

    /**
     * Fixed at construction; selects the branch taken in run.
     */
    public final int actionId;
    public final VodCategoryPlaylistFragment fragment;

    public FragmentAction(VodCategoryPlaylistFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // Every case ends in break, so exactly one branch runs per call.
        switch (actionId) {

            case 0:
                VodCategoryPlaylistFragment.runPostedTaskOne(fragment);
                break;

            case 1:
                VodCategoryPlaylistFragment.runPostedTaskTwo(fragment);
                break;

            case 2:
                VodCategoryPlaylistFragment.runPostedTaskThree(fragment);
                break;

            case 3:
                VodCategoryPlaylistFragment.runPostedTaskFour(fragment);
                break;

            case 4:
                VodCategoryPlaylistFragment.runPostedTaskFive(fragment);
                break;

            case 5:
                VodCategoryPlaylistFragment.runPostedTaskSix(fragment);
                break;

            case 6:
                VodCategoryPlaylistFragment.runPostedTaskSeven(fragment);
                break;

            case 7:
                VodCategoryPlaylistFragment.runPostedTaskEight(fragment);
                break;

            case 8:
                VodCategoryPlaylistFragment.runPostedTaskNine(fragment);
                break;

            case 9:
                VodCategoryPlaylistFragment.runPostedTaskTen(fragment);
                break;

            case 10:
                VodCategoryPlaylistFragment.runPostedTaskEleven(fragment);
                break;

            case 11:
                VodCategoryPlaylistFragment.runPostedTaskTwelve(fragment);
                break;

            // Ids outside 0..11, including negative ones, land here, and the refocus also requires
            // fragment._b to be non-null.
            default:
                // Refocus the selected secondary item unless the filter page is shown.
                if (fragment._b != null &&
                        !fragment.isFilterPageMode) {

                    fragment.focusSelectedSecondary();
                }

                break;
        }
    }
}
