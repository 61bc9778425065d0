/*
 * Click listener that forwards the clicked view and its SearchView to one of three static
 * SearchView methods, picked by a fixed action code.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final SearchView searchView;

    /**
     * 0 and 1 select their own handlers; every other value uses the default handler.
     */
    public final int action;

    @Override
    public final void onClick(final View v) {
        SearchView searchView = this.searchView;

                    switch (action) {

                        case 0:
                            SearchView.j(searchView, v);
                            break;
                        case 1:
                            SearchView.f(searchView, v);
                            break;
                        default:
                            SearchView.a(searchView, v);
                            break;
                    }
    }

    public SearchViewClickListener(SearchView sv, int act) {
	    this.action = act;
	    searchView = sv;
    }
}
