/*
 * Timer task that advances the owner's gallery by one item, wrapping from the last item back to
 * the first. It sends the new position to the owner's handler, so the selection change is applied
 * by the handler rather than on the timer thread.
 */
package com.solmetia.mall.bbc.utils;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask {
    // 为false时任务等待
    private volatile boolean running = true;
    private int position = 0;
    private GalleryAutoScroller owner;

    public ScrollTask(GalleryAutoScroller owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 为false时等待唤醒
        synchronized (this) {
            // While running is false the task blocks on this object's monitor until it is
            // notified.
            while (!running) {
                try {
                    Thread.sleep(100);
                    wait();
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }
        }
        // 每次切换一个
        try {
            position = owner.gallery.getSelectedItemPosition();
            // With 5 items and item 4 selected, position resets to 0; with item 2 selected it
            // becomes 3.
            if (position >= owner.gallery.getCount() - 1) {
                position = 0;
            } else {
                position++;
            }
            Message message = new Message();
            Bundle data = new Bundle();
            data.putInt("pos", position);
            message.setData(data);
            message.what = 1;
            owner.handler.sendMessage(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
