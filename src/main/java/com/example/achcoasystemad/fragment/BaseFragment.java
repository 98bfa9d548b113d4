package com.example.achcoasystemad.fragment;

import androidx.fragment.app.Fragment;

/**
 * The tabs' fragment: each one loads its data in lazyLoad once its view is prepared.
 */
public abstract class BaseFragment extends Fragment {
    protected abstract void lazyLoad();
}
