/*
 * Declares an empty interface with no members for types to implement.
 */
package com.torrolix.parser;

public interface Node {
}
