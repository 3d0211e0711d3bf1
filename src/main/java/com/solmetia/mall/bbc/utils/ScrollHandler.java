/*
 * Handles messages on the looper of the thread that created the handler, applying the position
 * sent by ScrollTask to the owner's gallery; messages whose what is not 1 are ignored.
 */
package com.solmetia.mall.bbc.utils;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    private GalleryAutoScroller owner;
    
    ScrollHandler(GalleryAutoScroller owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            owner.gallery.setSelection(msg.getData().getInt("pos"));
            break;
        default:
            break;
        }
    }
};
