/*
 * Serves a list of pages to the o5.l_2 base built with a FragmentManager: c reports the list size
 * and p returns the page at a position. The list is kept by reference, so later changes to it show
 * through.
 */
package app.tabs;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import o5.l_2;
import survey.question.BaseSurveyFragment;

public class AnnouncementPagerAdapter extends l_2 {
    private List pages;

    public AnnouncementPagerAdapter(FragmentManager fm, List pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int c() {
        return this.pages.size();
    }

    @Override
    public BaseSurveyFragment p(int position) {
        // Each element must be a BaseSurveyFragment, or this cast throws ClassCastException.
        return (BaseSurveyFragment) this.pages.get(position);
    }
}
