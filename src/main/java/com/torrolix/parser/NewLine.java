/*
 * Represents one newline sequence repeated count times. Instances come from getNewLine, which
 * normalises the kind and caches runs in a caller-supplied map keyed by kind and count, so equal
 * runs share one object; add merges two same-kind runs into the cached run of their summed count.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;
import com.torrolix.util.Utilities;

import java.util.Map;

public class NewLine extends RepeatableText {

	private NewLine(int kind, int count) {
		setKind(kind);
		
		String keyword;
		// Only kinds 4 to 6 have a keyword; getNewLine folds 7 to 9 onto them before calling here.
		switch(kind) {
		case 4:
			keyword = CR_LF_STR;
			break;
		case 5:
			keyword = LF_STR;
			break;
		case 6:
			keyword = CR_STR;
			break;
		default:
			throw new RuntimeException("Invalid new line code: " + kind);
		}
		setKeywordText(keyword);
		repeat(count);
	}

	public void appendTo(Buffer b, int startLoc, int len) {
		String k = getKeywordText();
		int klen = k.length();
		if(klen == 1) {
			b.append(k.charAt(0), len);
		}
		else {
			// For a two-character keyword and len 5, count is 2, giving two full copies, and the
			// leftover 1 is filled with the keyword's first character.
			int count = len / klen;
			int totLen = 0;
			for(int i=0;i<count;i++) {
				b.append(k);
				totLen += klen;
			}
			if(totLen < len) {
				b.append(k.charAt(0));
			}
		}
	}
	
	public Object accept(ContentPieceVisitor visitor, Object data) throws Exception {
		return visitor.visit(this, data);
	}
	
	//Utilities
	public static NewLine getNewLine(Map newlineCache, int kind) {
		return getNewLine(newlineCache, kind, 1);
	}

	public static NewLine getNewLine(Map newlineCache, int kind, int count) {
		// map the line-end token kinds onto their keyword kinds
		switch(kind) {
		case 7:
			kind = 4;
			break;
		case 8:
			kind = 5;
			break;
		case 9:
			kind = 6;
			break;
		}

		// Kind 5 with count 3 gives key 5003.
		Integer nlKey = new Integer(kind * 1000 + count);
		NewLine n = (NewLine)newlineCache.get(nlKey);
		if(n == null) {
			n = new NewLine(kind, count);
			newlineCache.put(nlKey, n);
		}
		return n;
	}
	
	public NewLine add(Map newlineCache, NewLine n) {
		if(kindEquals(n)) {
			return getNewLine(newlineCache, getKind(), n.getCount() + getCount());
		}
		else {
			return null;
		}
	}

	public static final String SYSTEM_NEW_LINE = Utilities.SYSTEM_NEW_LINE;
	public static final String LF_STR = "\n";
	public static final String CR_STR = "\r";
	public static final String CR_LF_STR = "\r\n";
	
	public static final char LF_CHAR = LF_STR.charAt(0);
	public static final char CR_CHAR = CR_STR.charAt(0);

}
