/*
 * Works like CallSellerMobileListener but dials sellerPhone, which is filled from the company_ctel
 * field.
 */
package com.solmetia.mall.bbc.goods;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallSellerPhoneListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    CallSellerPhoneListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        // The bar is hidden even when no number is known, so a click always closes it.
        detailFragment.bottomBar.setVisibility(View.INVISIBLE);

        if (detailFragment.sellerPhone != null && !detailFragment.sellerPhone.equals(""))
        {
            if (detailFragment.getActivity() != null)
            {
                // A tel: URI with ACTION_CALL needs the CALL_PHONE permission.
                Intent contactIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detailFragment.sellerPhone));
                detailFragment.getActivity().startActivity(contactIntent);
            }
        }
    }
}
