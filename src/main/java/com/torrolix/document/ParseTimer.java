package com.torrolix.document;

/**
 * An object which schedules a parse of a specific document at some
 * point in time.
 */
public interface ParseTimer
{

	/**
	 * Tells the timer to parse the given document at some point in time.
	 */
	void parseLater(ParsedDocument doc);


	/**
	 * Stops this timer.
	 */
	void stop();

}
