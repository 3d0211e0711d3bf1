package com.solmetia.mall.bbc.utils.adapter;

final class CountdownTask implements Runnable {
	
	private CountdownHolder owner;
	
	CountdownTask(CountdownHolder countdownHolder) {
		this.owner = countdownHolder;
	}

	/**
	 * Ticks once a second, reposting itself until remainingSeconds reaches 0; does nothing while
	 * the adapter's stopCountdown is 1.
	 */
	public final void run()
	{
		if (owner.owner.stopCountdown == 1) {
			owner.handler.removeCallbacks(owner.tickTask);
		} else {
			if (owner.totalSeconds > 0L) {
				if (owner.remainingSeconds == -1L)
					owner.remainingSeconds = (owner.totalSeconds - 1L);
				else {
					owner.remainingSeconds -= 1L;
				}
				final long l = owner.remainingSeconds % 86400L;
				// Hours come from the remainder of a day, minutes and seconds from the remainder
				// of an hour, as in startCountdown.
				final long second = owner.remainingSeconds % 3600L;
				final long day = owner.remainingSeconds / 86400L;
				final long sec = second % 60L;
				final long hour = l / 3600L;
				final long minute = second / 60L;
				
				owner.timeButtons[0].setText(String.valueOf(String.format("%02d", day) + "天"));
				owner.timeButtons[1].setText(String.format("%02d", hour));
				owner.timeButtons[2].setText(String.format("%02d", minute));
				owner.timeButtons[3].setText(String.format("%02d", sec));
				if (owner.remainingSeconds == 0L){
					// Tag "1" on the first image records that the countdown reached zero.
					owner.image[0].setTag("1");
					owner.handler.removeCallbacks(owner.tickTask);
				}else{
					owner.handler.postDelayed(owner.tickTask, 1000L);
				}
			}
		}
	}
}
