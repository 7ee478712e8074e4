/*
 * Boyer-Moore substring search over a CharacterIterator, forward or backward, optionally ignoring
 * case. The constructor stores the pattern, uppercased when case is ignored, and builds a
 * bad-character table and a good-suffix table. For a backward search the pattern is stored
 * reversed, so match always compares from its last index down to 0 while walking the text in the
 * search direction. After each mismatch, match moves an anchor by the larger of the two table
 * shifts. It returns the text index where the match starts, or -1.
 */
package com.torrolix.editor;

import java.text.CharacterIterator;

public class BoyerMooreSearch {

	private String origPattern;
	private char[] pattern;

	private boolean ignoreCase, reverseSearch;

	public boolean debug, debugDetail;

	private boolean init;

	/**
	 * skip holds the last pattern position of each character, keyed by its low 8 bits; suffix
	 * holds a good-suffix shift for each mismatch position.
	 */
	private int[] skip, suffix;


	public BoyerMooreSearch(String pattern, boolean ignoreCase, boolean reverseSearch) {

		this.origPattern = pattern;

		if(ignoreCase) this.pattern = pattern.toUpperCase().toCharArray();
		else this.pattern = pattern.toCharArray();
		this.ignoreCase = ignoreCase;
		// reverseSearch is still false here, so a reverse search reverses the pattern and builds
		// both tables inside setFindDirection, which sets init; a forward search leaves init false
		// and builds them below.
		setFindDirection(reverseSearch);

		if(!init) {
			generateSkipArray();
			generateSuffixArray();
		}
	}


	public int match(CharacterIterator seg) {

		int start = seg.getBeginIndex();
		int end = seg.getEndIndex();

		// In reverse mode the anchor is the rightmost text index of the window, and pattern index
		// pos maps to anchor - pos.
		int anchor = reverseSearch? end-1: start;
		if(debugDetail) System.out.println("anchor: " + anchor);
		int last_anchor = reverseSearch? start+pattern.length-1: end - pattern.length;
		if(debugDetail) System.out.println("last_anchor: " + last_anchor);
		int pattern_end = pattern.length - 1;
		if(debugDetail) System.out.println("pattern_end: " + pattern_end);

		char ch = 0;

		while(reverseSearch? (anchor >= last_anchor): (anchor <= last_anchor)) {
			if(debugDetail) System.out.println("loop1");
			for(int pos = pattern_end; ; --pos) {
				// all pattern characters matched (also reached at once for an empty pattern)
				if(pos < 0) {
					// Converts to the match's leftmost index: for text "xabc" and "abc", anchor 3
					// and reversed pattern "cba" match at indexes 3, 2 and 1, and 3 - 2 = 1 is
					// returned.
					anchor = reverseSearch? anchor - (pattern.length - 1): anchor;
					if(debugDetail) System.out.println("found");
					if(debug) System.out.println("found at: " + anchor);
					return anchor;
				}
				int idx = reverseSearch? anchor - pos: anchor + pos;
				ch = seg.setIndex(idx);
				if(ignoreCase) ch = Character.toUpperCase(ch);
				if(debugDetail) System.out.println("loop2: " + idx + ", char: " + (int) ch + ": " + ch);
				if(ch != pattern[pos]) {
					if(debugDetail) System.out.println("no match: " + ch + ", " + pattern[pos]);
					// Bad-character shift: pattern "abc" gives skip a=0, b=1, c=2, so an 'a' read
					// at pos 2 shifts by 2 - 0 = 2; characters absent from the pattern read 0.
					int bad_char = pos - this.skip[getSkipIndex(ch)];
					int good_suffix = suffix[pos];
					int skip = (bad_char > good_suffix)? bad_char: good_suffix;
					if(debugDetail) System.out.println("skip: " + skip);
					anchor += reverseSearch? -skip: skip;
					break;
				}
			}
		}
		if(debugDetail) System.out.println("not found");
		if(debug) System.out.println("not found");
		return -1;
	}


	private void generateSkipArray() {
		init = true;

		if(debug) System.out.println("gen skip array");

		skip = new int[256];

		if(pattern.length == 0) return;

		int pos = 0;
		do {
			skip[getSkipIndex(pattern[pos])] = pos;
		} while(++pos < pattern.length);
	}

	private final static int getSkipIndex(char ch) {
		return (ch & 0xFF);
	}


	private void generateSuffixArray() {
		int m = pattern.length;
		int j, k;

		suffix = new int[m + 1];
		int[] tmp = new int[m + 1];

		int i = m;
		j = m + 1;
		tmp[i] = j;

		while(i > 0) {
			// tmp[i] is the start of the widest border of the suffix beginning at i; this pass
			// records shifts where a suffix recurs, and the loop below fills the remaining entries
			// from the widest border.
			while(j <= m && pattern[i - 1] != pattern[j - 1]) {
				if(suffix[j] == 0) suffix[j] = j - i;
				j = tmp[j];
			}
			tmp[--i] = --j;
		}
		j = tmp[0];

		for(k = 0; k <= m; ++k) { 
			if(k > 0) suffix[k-1] = suffix[k] == 0? j: suffix[k]; 
			if(k == j) j = tmp[j];
		}
	}


	public boolean getFindDirection() {
		return reverseSearch;
	}


	public void setFindDirection(boolean findDir) {

		if(reverseSearch == findDir) return;

		reverseSearch = findDir;

		char[] tmp = new char[pattern.length];
		for(int i = 0; i < tmp.length; ++i) tmp[i] = pattern[pattern.length - (i+1)];
		pattern = tmp;

		if(debug) System.out.println("changing find direction; pattern: " + new String(pattern));

		generateSkipArray();
		generateSuffixArray();
	}


	public String getFindText() {
		return origPattern;
	}


	public boolean getIgnoreCase() {
		return ignoreCase;
	}
}
