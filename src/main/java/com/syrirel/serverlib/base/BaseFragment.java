/*
 * Fragment base that adds nothing to the library's BaseFragment.
 */
package com.syrirel.serverlib.base;

public abstract class BaseFragment extends com.syrirel.mslibrary.base.BaseFragment {
}
