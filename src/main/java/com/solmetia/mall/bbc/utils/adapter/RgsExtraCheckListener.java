/*
 * Declares a callback taking a position and an id, whose body does nothing.
 */
package com.solmetia.mall.bbc.utils.adapter;

public class RgsExtraCheckListener {
	public void OnRgsExtraCheckedChanged(int position, int id) {
	}
}
