/*
 * Callback receiving parse exceptions and token-manager errors through separate handle overloads.
 */
package com.torrolix.parser;

public interface ParseErrorHandler {
	public void handle(ParseException e);
	public void handle(TokenMgrError e);
}
