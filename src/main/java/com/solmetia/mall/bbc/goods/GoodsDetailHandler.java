/*
 * Runs goods detail screen updates on the looper it was built with, choosing the action by
 * msg.what. 1 shows the loaded detail; 2 reports errorMessage and leaves the screen; 3 marks the
 * goods as favorited; 4 and 6 report errorMessage; 5 reports a cart addition. Any other code is
 * ignored.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class GoodsDetailHandler extends Handler
{
    private GoodsDetailFragment detailFragment;

    /**
     * The looper decides which thread runs handleMessage; every case touches views, so it must be
     * the main looper.
     */
    GoodsDetailHandler(GoodsDetailFragment detailFragment, Looper looper)
    {
        super(looper);
        this.detailFragment = detailFragment;
        System.out.println("zzzzzzzzzzz");
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                GoodsDetailFragment.showGoodsDetail(detailFragment);
                break;
            case 2:
                detailFragment.progressBar.setVisibility(View.INVISIBLE);
                FragmentNavigator.showmsg(detailFragment.getActivity(), detailFragment.errorMessage);
                FragmentNavigator.back((MainActivity) detailFragment.getActivity());
                break;
            case 3:
                // favoriteState and the icon change together here; the message itself carries no
                // data.
                detailFragment.favoriteState = 1;
                detailFragment.favoriteButton.setBackgroundResource(R.drawable.icon_34);
                FragmentNavigator.showmsg(detailFragment.getActivity(), "收藏成功");
                break;
            case 4:
                FragmentNavigator.showmsg(detailFragment.getActivity(), detailFragment.errorMessage);
                break;
            case 5:
                FragmentNavigator.showmsg(detailFragment.getActivity(), "添加购物车成功");
                break;
            case 6:
                FragmentNavigator.showmsg(detailFragment.getActivity(), detailFragment.errorMessage);
                break;
            default:
                break;
        }
    }
}
