/*
 * Shows a day, hour, minute and second countdown on four buttons for one goods row. startCountdown
 * works out the seconds from nowlg to the end time, displays them at once and posts tickTask. That
 * CountdownTask reads totalSeconds and remainingSeconds from this holder and reposts itself
 * through the same handler. timeButtons and buyButton must be assigned before startCountdown runs.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetia.mall.bbc.utils.DateUtils;

final class CountdownHolder {
	final ActiveGoodsAdapter owner;
	public RelativeLayout container;
	public ImageView[] image;
	public TextView[] captions;
	public TextView[] prices;
	public TextView[] realPrices;
	public Button[] timeButtons;
	public ImageView arrow;
	public ImageView icon;
	public Button buyButton;
	Runnable tickTask;
	long totalSeconds;
	long remainingSeconds;
	Handler handler;
	private String endTime;
	public TextView personSumText;
	
	CountdownHolder(ActiveGoodsAdapter adapter) {
		owner = adapter;
		image = new ImageView[2];
		captions = new TextView[2];
		prices = new TextView[2];
		realPrices = new TextView[2];
		timeButtons = new Button[4];
		tickTask = new CountdownTask(this);
	}

	public final void startCountdown(String time, final int nowlg)
	{
		// One Handler per holder, so removeCallbacks also clears a task posted by an earlier call.
		if (handler == null)
			handler = new Handler();
		handler.removeCallbacks(tickTask);
		endTime = time;
		final String spnow = DateUtils.getdateforsometime(nowlg, "yyyy/MM/dd HH:mm:ss");
		final String todate = DateUtils.spToTime(endTime, "yyyy/MM/dd HH:mm:ss");
		Log.v("todate", todate);
		Log.v("spnow", spnow);
		final long timeseconds = DateUtils.timeDiff(todate, spnow, "yyyy/MM/dd HH:mm:ss");
		// The difference from timeDiff is divided by 1000 to give whole seconds.
		final long seconds = timeseconds / 1000L;
		Log.v("seconds", seconds+"");

		totalSeconds = seconds;
		// Negative values are shown as zero, but totalSeconds keeps the raw value for the check
		// below.
		final long clamped = (seconds >= 0L ? seconds : 0L);

		// For example, a clamped value of 90061 gives day 1, l 3661, hour 1, second 61, minute 1
		// and sec 1, shown as 01天 01 01 01.
		final long l = clamped % 86400L;
		final long second = l % 3600L;
		final long sec = second % 60L;
		final long hour = l / 3600L;
		final long minute = second / 60L;
		final long day = clamped / 86400L;
		
		timeButtons[0].setText(String.valueOf(String.format("%02d", day) + "天"));
		timeButtons[1].setText(String.format("%02d", hour));
		timeButtons[2].setText(String.format("%02d", minute));
		timeButtons[3].setText(String.format("%02d", sec));
		// -1 tells CountdownTask to start from totalSeconds - 1 on its first tick.
		remainingSeconds = -1L;
		
		// When no time is left, the buy button is hidden. The task posted below then does nothing,
		// because totalSeconds is not positive.
		if (totalSeconds <= 0L){
			buyButton.setVisibility(View.INVISIBLE);
			handler.removeCallbacks(tickTask);
		}
		handler.postDelayed(tickTask, 1000L);
	}
}
