package com.torrolix.document;

import com.torrolix.textarea.DefaultSettings;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A simple ParseTimer implementation that uses a non-repeating Swing Timer
 * to notify the given listener after the PARSE_DELAY setting.
 */
class SwingParseTimer extends Timer implements ParseTimer, DefaultSettings
{

	public SwingParseTimer(ActionListener l)
	{
		super(DefaultSettings.SETTINGS.getIntSetting("PARSE_DELAY"), l);
		// Fires once per start and never repeats.
		setRepeats(false);
	}

	public void parseLater(ParsedDocument doc)
	{
		// Each call restarts the countdown, so a burst of calls fires the listener once,
		// PARSE_DELAY after the last call.
		restart();
	}

}
