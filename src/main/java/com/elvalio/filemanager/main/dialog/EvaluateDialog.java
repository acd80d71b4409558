/*
 * A rating prompt shown as a DialogFragment: onCreateView inflates the layout and binds the close
 * icon and rate button, onViewCreated sizes the window, and onViewClicked handles both taps.
 * Binding happens in onCreateView and is undone in onDestroyView, so the bound fields are usable
 * only between those two calls.
 */
package com.elvalio.filemanager.main.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.util.AppStoreUtils;

import obnerel.li.xui.utils.DisplayUtils;

@Deprecated
public class EvaluateDialog extends DialogFragment {
    /**
     * Handle returned by ButterKnife.bind; it is set in onCreateView and must exist before
     * onDestroyView calls unbind on it.
     */
    Unbinder unbinder;

    @BindView(R.id.g0)
    ImageView ivClose;
    @BindView(R.id.bz)
    Button btnEvaluate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.bj,container,false);
        unbinder= ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dialog takes 80% of the screen width
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // On a 1080 px wide screen this gives (int)(0.8 × 1080) = 864 px; the cast drops any
        // fraction.
        layoutParams.width = (int) (0.8f * (float) DisplayUtils.getScreenWidth(ServiceLocator.getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.bz, R.id.g0})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The rate button opens the store listing and then closes the dialog; the close icon
            // only closes it.
            case R.id.bz:
                AppStoreUtils.rateApp(ServiceLocator.getContext());
                dismiss();
                break;
            case R.id.g0:
                dismiss();
                break;
        }
    }
}
