/*
 * Counts down once per second on the goods detail screen. Each run lowers countdownSeconds, shows
 * it as days and clock time in originalPriceLabel, and posts itself again after 1000 ms until the
 * count reaches zero, when it reloads the goods detail instead.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

final class CountdownRunnable implements Runnable
{
    private GoodsDetailFragment detailFragment;

    CountdownRunnable(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void run()
    {
        // The decrement happens before formatting, so the label shows the value after this tick.
        // For example, 90061 becomes 90060, which is 1 day plus 3660 s, giving hour 1, minute 1
        // and second 0, shown as 倒计时:01天:01:01:00.
        detailFragment.countdownSeconds--;
        long remainder = detailFragment.countdownSeconds % (24 * 3600);
        long second = detailFragment.countdownSeconds % (24 * 3600) % 3600 % 60;
        long day = detailFragment.countdownSeconds / (24 * 3600);
        long hour = remainder / 3600;
        long minute = remainder % 3600 / 60;
        detailFragment.originalPriceLabel.setText("倒计时:" + String.format("%02d", day) + "天:" + String.format("%02d", hour) + ":"
                + String.format("%02d", minute) + ":" + String.format("%02d", second));
        if (detailFragment.countdownSeconds <= 0)
        {
            if (detailFragment.countdownLayout.getVisibility() != View.VISIBLE)
            {
                detailFragment.countdownHandler.removeCallbacks(detailFragment.countdownTask);
            }
            detailFragment.progressBar.setVisibility(View.VISIBLE);
            detailFragment.loadGoodsDetail();
        }
        else
        {
            detailFragment.uiHandler.postDelayed(detailFragment.countdownTask, 1000L);
        }
    }
}
