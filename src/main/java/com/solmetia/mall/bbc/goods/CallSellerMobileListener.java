/*
 * Dials the seller mobile number that SellerContactResponseHandler stores, and hides the contact
 * bar on every click.
 */
package com.solmetia.mall.bbc.goods;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallSellerMobileListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    CallSellerMobileListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        detailFragment.bottomBar.setVisibility(View.INVISIBLE);


        // The null check comes before equals, so a number that was never loaded does nothing
        // instead of throwing; an empty string is also skipped.
        if (detailFragment.sellerMobile != null && !detailFragment.sellerMobile.equals(""))
        {
            if (detailFragment.getActivity() != null)
            {
                // ACTION_CALL places the call directly, and Android requires the CALL_PHONE
                // permission for it.
                Intent contactIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detailFragment.sellerMobile));
                detailFragment.getActivity().startActivity(contactIntent);
            }
        }
    }
}
