/*
 * Contract for an animated number view, where the withNumber and setDuration methods return a
 * RiseNumberTextView so configuration calls can be chained.
 */
package com.lanrorel.framework.views;

public interface RiseNumberBase {
	void start();
	
	RiseNumberTextView withNumber(float number);
	
	RiseNumberTextView withNumber(float number, boolean isInt);
	
	RiseNumberTextView withNumber(int number);

	RiseNumberTextView setDuration(long duration);
	
	void setOnEnd(RiseNumberTextView.EndListener callback);
}
