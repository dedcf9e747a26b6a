package cn.iwgang.familiarrecyclerview;

import android.view.View;

/**
 * Stand-in for FamiliarRecyclerView's load-more footer contract.
 */
public interface IFamiliarLoadMore {
    View getView();

    void showNormal();

    void showLoading();

    boolean isLoading();
}
