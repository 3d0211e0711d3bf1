/*
 * Reads the cart item chosen by shopIndex and goodsIndex, works out the delete type from its item
 * type, shows the progress bar, and passes everything to removeFromCart. The two indices on
 * CartFragment must still point at an existing store and item when the panel is confirmed.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreGoodsGroup;

/**
 * Confirms the delete panel: hides the bottom layout and removes the selected cart item through
 * removeFromCart (cart.delete_item).
 */
final class DeleteItemListener implements View.OnClickListener
{
    private CartFragment cartFragment;
    DeleteItemListener(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        cartFragment.bottomLayout.setVisibility(View.INVISIBLE);
        // shopIndex picks the store and goodsIndex the item within it, so both must be in range
        // for the current lists or get throws.
        CartItem cartitem = (CartItem) ((StoreGoodsGroup) cartFragment.shops.get(cartFragment.shopIndex)).getGoodslist().get(cartFragment.goodsIndex);
        String obj_ident = cartitem.getObj_ident();
        // This is the item's current value, not the edit field's text.
        String quantity = cartitem.getQuantity();
        String object_type = cartitem.getObject_type();
        String itemType = cartitem.getiType();
        // Fields that do not apply are sent as empty strings: gid and pid for products, and all
        // three for item types other than product or adjunct.
        String type = "",pid = "",gid = "";


        // The type mapping matches QuantityConfirmListener: package or goods for products, adjunct
        // with ids, empty otherwise.
        if(itemType.equals("product"))
        {
            if(object_type.equals("package"))
            {
                type = "package";
            }
            else
            {
                type = "goods";
            }
        }
        else if(itemType.equals("adjunct"))
        {
            type = "adjunct";
            gid = cartitem.getGroupId();
            pid = cartitem.getProductId();
        }

        cartFragment.progressBar.setVisibility(View.VISIBLE);
        CartFragment.removeFromCart(cartFragment,obj_ident, quantity, type, gid, pid);
    }
}
