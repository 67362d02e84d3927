package com.branerix.lvtu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout, binds it with butterknife and calls initViews(). A click runs its action in
 * bindClicks() through performClickAction().
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    protected void initViews() {
    }

    /**
     * Runs the action of the clicked entry.
     */
    protected void bindClicks() {
    }

    /**
     * Where an ad would show before the clicked entry's action. No ad network is bundled (stand-in),
     * so the action runs at once.
     */
    protected void performClickAction() {
        bindClicks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
