/*
 * Connects MainActivity to its layout. The constructor finds each required view in the source
 * tree, casts it into the matching activity field and, for clickable views, keeps a reference and
 * attaches a debouncing listener that forwards to onViewClicked. unbind undoes this once by
 * nulling the activity's fields, detaching each stored listener and dropping the references; a
 * second call throws. The About entry is bound for clicks only and has no field in the activity.
 */
package com.elvalio.filemanager.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.view.MyToolbar;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null afterwards marks the bindings as already released.
     */
    private MainActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners.
     */
    private View viewSearch;
    private View viewTransferToPc;
    private View viewPrivacy;

    private View viewSort;
    private View viewClose;
    private View viewSelected;

    private View viewAppManager;
    private View viewAbout;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and the quoted
     * description names the field or method in that error. Every clickable view gets the same
     * DebouncingOnClickListener wrapper, so rapid repeated taps are collapsed before they reach
     * onViewClicked.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.kl, "field 'toolBar'", MyToolbar.class);
        View view;
        // A single lookup serves both the field and the click handler: the view is found once,
        // cast into the field, kept for unbind, then given its listener.
        view = Utils.findRequiredView(source, R.id.kz, "field 'tvAppManager' and method 'onViewClicked'");
        target.tvAppManager = Utils.castView(view, R.id.kz, "field 'tvAppManager'", TextView.class);
        viewAppManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m3, "field 'tvTransferToPc' and method 'onViewClicked'");
        target.tvTransferToPc = Utils.castView(view, R.id.m3, "field 'tvTransferToPc'", TextView.class);
        viewTransferToPc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lt, "field 'tvPrivacy' and method 'onViewClicked'");
        target.tvPrivacy = Utils.castView(view, R.id.lt, "field 'tvPrivacy'", TextView.class);
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.selectionToolbar = Utils.findRequiredViewAsType(source, R.id.km, "field 'selectionToolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.k7, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.mi, "field 'viewpager'", ViewPager.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.du, "field 'drawerLayout'", DrawerLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.m5, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gn, "field 'iv_search' and method 'onViewClicked'");
        target.iv_search = Utils.castView(view, R.id.gn, "field 'iv_search'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.go, "field 'iv_sort' and method 'onViewClicked'");
        target.iv_sort = Utils.castView(view, R.id.go, "field 'iv_sort'", ImageView.class);
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fg, "field 'image_close' and method 'onViewClicked'");
        target.image_close = Utils.castView(view, R.id.fg, "field 'image_close'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fh, "field 'ivSelectAll' and method 'onViewClicked'");
        target.ivSelectAll = Utils.castView(view, R.id.fh, "field 'ivSelectAll'", ImageView.class);
        viewSelected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.lc, "field 'tvSelectedCount'", TextView.class);
        // The About row has no activity field; only its click is wired, through the same handler.
        view = Utils.findRequiredView(source, R.id.kv, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must run at most once: the target is read and cleared first, so a repeated call finds null
     * and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields releases the activity's hold on the view tree once bindings are
        // gone.
        target.toolBar = null;
        target.tvAppManager = null;
        target.tvTransferToPc = null;
        target.tvPrivacy = null;
        target.selectionToolbar = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.drawerLayout = null;
        target.tvVersion = null;
        target.iv_search = null;
        target.iv_sort = null;
        target.image_close = null;
        target.ivSelectAll = null;
        target.tvSelectedCount = null;

        // Detaching the listeners stops the anonymous forwarders, which capture the target, from
        // calling into the activity after unbinding.
        viewAppManager.setOnClickListener(null);
        viewAppManager = null;
        viewTransferToPc.setOnClickListener(null);
        viewTransferToPc = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSelected.setOnClickListener(null);
        viewSelected = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
    }
}
