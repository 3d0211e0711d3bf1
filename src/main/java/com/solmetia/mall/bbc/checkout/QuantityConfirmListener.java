/*
 * Checks a quantity typed into the cart's edit panel and sends it to the server. Empty text or a
 * value of zero shows a message and leaves the panel open. Otherwise the panel is hidden and the
 * keyboard toggled. The item at the fragment's shopIndex and goodsIndex then goes to
 * CartFragment.updateQuantity, with a type derived from its item type and object type.
 */
package com.solmetia.mall.bbc.checkout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreGoodsGroup;

final class QuantityConfirmListener implements View.OnClickListener
{
    private CartFragment cartFragment;
    QuantityConfirmListener(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        if(cartFragment.quantityEdit.getText().toString().trim().equals("") )
        {
            FragmentNavigator.showmsg(cartFragment.getActivity(),"数量为空");
        }
        else if(Integer.parseInt(cartFragment.quantityEdit.getText().toString().trim())== 0)
        {
            FragmentNavigator.showmsg(cartFragment.getActivity(),"数量不能小于0");
        }
        else
        {
            cartFragment.editLayout.setVisibility(View.INVISIBLE);
            InputMethodManager im = (InputMethodManager) cartFragment.quantityEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		/*更新数量*/
            if(cartFragment.quantityEdit.getText().toString().length() > 0)
            {
                // The item comes from shopIndex and goodsIndex, not from the panel, so these
                // fields must still name the entry being edited.
                CartItem cartitem = (CartItem) ((StoreGoodsGroup) cartFragment.shops.get(cartFragment.shopIndex)).getGoodslist().get(cartFragment.goodsIndex);
                String obj_ident = cartitem.getObj_ident();
                String quantity = cartFragment.quantityEdit.getText().toString();
                String object_type = cartitem.getObject_type();
                String itemType = cartitem.getiType();
                String type = "",pid = "",gid = "";


                // Example: a product whose object type is goods sends type goods with empty gid
                // and pid. An adjunct also sends its group and product ids. Any other item type
                // sends an empty type.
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
                // Sends the typed quantity through updateQuantity (cart.update_item); the delete panel's
                // DeleteItemListener removes the entry through removeFromCart.
                CartFragment.updateQuantity(cartFragment,obj_ident, quantity, type, gid, pid);
            }
        }
    }
}
