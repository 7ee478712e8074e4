/*
 * A soft position stores its start location as an offset from a hard position, so it moves
 * whenever that hard position does without being visited itself. Construction and redirect both
 * record the offset and register with the hard position, and deactivation drops the anchor.
 */
package com.torrolix.piecetable;

import javax.swing.text.Position;

public class SoftPiecePosition extends PiecePosition {

	/**
	 * @see PiecePosition#PiecePosition(PieceTable, Position.Bias, int, int)
	 */
	public SoftPiecePosition(PieceTable pt, Position.Bias bias, HardPiecePosition hardPos, int startLoc, int location) {
		super(pt, bias, startLoc, location);
		initialize(hardPos, startLoc);
		setActive(true);
	}

	private void initialize(HardPiecePosition hardPos, int startLoc) {
		this.hardPos = hardPos;
		// Example: a hard position at offset 10 and a startLoc of 14 give an offset of 4; if the
		// hard position moves to 12, the start becomes 16.
		startLocOffset = startLoc - hardPos.getOffset();
		hardPos.add(this);
	}

	public void setActive(boolean active) {
		if (active == false) {
			hardPos = null;
		}
		super.setActive(active);
	}

	public void redirect(HardPiecePosition hardPos) {
		// The current start location is read before switching anchors, so the position keeps its
		// place under the new hard position.
		initialize(hardPos, getStartLocation());
	}

	public int getStartLocOffset() {
		return startLocOffset;
	}

	protected int doGetStartLocation() {
		return hardPos.getOffset() + startLocOffset;
	}

	public HardPiecePosition getHardPosition() {
		return hardPos;
	}

	public void updateLocation(int pieceStartLoc) {
		startLocOffset = pieceStartLoc - hardPos.getOffset();
	}

	protected void incrementLocation(int locInc) {
		startLocOffset += locInc;
	}

	public boolean getType() {
		return SOFT;
	}

	public String getOtherInfo() {
		HardPiecePosition hp = getHardPosition();
		String dependStr = (hp != null) ? ("hard posit + " + (getStartLocOffset() + getWhere())) : "removed";
		return "dependency: " + dependStr;
	}

	private HardPiecePosition hardPos;
	private int startLocOffset; // offset from the hard position's offset
}
