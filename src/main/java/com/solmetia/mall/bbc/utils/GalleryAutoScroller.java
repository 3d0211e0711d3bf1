package com.solmetia.mall.bbc.utils;

import android.os.Handler;
import android.widget.Gallery;

import java.util.Timer;

/**
 * description 自动滚动，需要和ScrollHandler,ScrollTask配合
 */
public final class GalleryAutoScroller {

    public Gallery gallery;
    private ScrollTask scrollTask = null;
    /**
     * A Handler built without a looper binds to the creating thread's looper. This object must be
     * created on the UI thread for setSelection to run there.
     */
    final Handler handler = new ScrollHandler(this);
    // 定时器
    private Timer timer = new Timer();

    /**
     * The first scroll comes 5000 ms after this call, then one every 5000 ms. The gallery must be
     * non-null by then.
     */
    public final void show(Gallery gallery) {
        this.gallery = gallery;
        try {
            // A second show replaces the earlier task instead of adding another.
            if (scrollTask != null) {
                scrollTask.cancel();
            }
            scrollTask = new ScrollTask(this);
            // 安排一个任务，延迟delay后开始，每隔period执行一次
            timer.scheduleAtFixedRate(scrollTask, 5000, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Ends the timer thread and its task; called when the gallery's screen is destroyed. */
    public final void stop() {
        timer.cancel();
    }
}
