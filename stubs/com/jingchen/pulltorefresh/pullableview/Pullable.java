// Stand-in for the jingchen pull-to-refresh demo library: a content view that can be pulled down.
package com.jingchen.pulltorefresh.pullableview;

public interface Pullable {

	/** True when the content shows its top, so a downward drag should pull the layout. */
	boolean canPullDown();
}
