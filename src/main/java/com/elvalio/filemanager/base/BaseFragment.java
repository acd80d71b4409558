/*
 * Base fragment that inflates and binds its layout, calls initViews, and defers loadData until the
 * view exists and the fragment is visible to the user. It loads at most once per view.
 * onViewCreated and setUserVisibleHint both call tryLazyLoad, so whichever comes last triggers the
 * load, and onDestroyView resets the flags so a recreated view loads again.
 */
package com.elvalio.filemanager.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.LazyLoadable;
import com.elvalio.filemanager.main.storage.util.BackStackHelper;

public abstract class BaseFragment extends Fragment implements LazyLoadable {

    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    private boolean lazyLoaded = false;

    protected Context context = null;

    Unbinder unbinder;

    protected BaseFragment() {
        context = ServiceLocator.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        viewCreated = true;
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        tryLazyLoad();
    }

    /**
     * Example: in a pager, setUserVisibleHint(true) arriving before the view exists only records
     * visibility, and onViewCreated then loads. A later hint of false does not reset lazyLoaded,
     * so showing the page again does not reload it.
     */
    private void tryLazyLoad() {
        if (lazyLoaded) {
            return;
        }

        if (viewCreated && visibleToUser) {
            loadData();
            lazyLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // visibleToUser is kept, so a view recreated while the fragment is visible loads as soon
        // as onViewCreated runs.
        viewCreated = false;
        lazyLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void loadData();

    @Override
    public boolean onBackPressed() {
        return BackStackHelper.popFragment(this);
    }
}
