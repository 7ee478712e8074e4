package com.torrolix.piecetable;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A position bound to the start of a piece in the piece table.
 * Soft positions may depend on it and are kept sorted here.
 **/
public class HardPiecePosition
								extends PiecePosition
{
	/**
	 * Create a hard position in an "inactive" state.
	 **/
	public HardPiecePosition( PieceTable pt )
	{
		// An UNKNOWN start leaves the position inactive; where is 0 because location equals
		// pieceStartLoc.
		this( pt, UNKNOWN, UNKNOWN );
	}
	
	public HardPiecePosition( PieceTable pt, int pieceStartLoc, int location )
	{
		this( pt, pieceStartLoc, location, FORWARD );
	}
	
	public HardPiecePosition( PieceTable pt, int pieceStartLoc, int location,
								Bias bias )
	{
		this( pt, pieceStartLoc, location, bias, false );
	}
	
	public HardPiecePosition( PieceTable pt, int pieceStartLoc, int location,
								Bias bias, boolean pieceMiddleAllowed )
	{
		super( pt, bias, pieceStartLoc, location );
		// A hard position must sit at its piece start unless pieceMiddleAllowed is set. getWhere
		// works here because positions start out active.
		if ( getWhere() != 0 && !pieceMiddleAllowed ) {
			throw new RuntimeException( new StringBuffer(
							"create position at piece middle not allowed; location requested: "
							).append( location ).append( ", piece location: "
							).append( pieceStartLoc ).toString() );
		}
		
		// store the piece location; a negative one leaves the position inactive
		updateLocation( pieceStartLoc );
	}
	
	protected int doGetStartLocation()
	{
		return pieceStartLoc;
	}
	
	/**
	 * Deactivating goes through updateLocation(UNKNOWN), so the stored start is reset as well;
	 * activating keeps the stored start.
	 */
	public void setActive( boolean active )
	{
		if ( active )
			super.setActive( active );
		else
			updateLocation( UNKNOWN );
	}
	
	public void updateLocation( int pieceStartLoc )
	{
		updateLocation( pieceStartLoc, getBias() );
	}
	
	public void updateLocation( int pieceStartLoc, Bias bias )
	{
		// Any negative start deactivates the position; zero or more activates it.
		boolean active = pieceStartLoc >= 0;
		super.setActive( active );
		
		this.pieceStartLoc = pieceStartLoc;
		setBias( bias );
	}
	
	public void redirectSoftPositions()
	{
		// With no dependents there is no need to look up another hard position.
		if ( softPositions.isEmpty() ) return;
		
		// hand all dependents over to the hard position before this one's piece
		HardPiecePosition newHardPos =
			getPieceTable().getHardPositionBefore( getStartLocation() );
			
		Iterator i = softPositions.values().iterator();
		SoftPiecePosition pos;
		while ( i.hasNext() ) {
			pos = (SoftPiecePosition) i.next();
			pos.redirect( newHardPos );
		}
	}
	
	public boolean hasDependent( SoftPiecePosition pos )
	{
		return softPositions.containsValue( pos );
	}
	
	public SortedMap getDependenciesAfter( PiecePosition pos )
	{
		// Returns the dependents ordered at or after pos. It is a view backed by this set, so
		// changes made through it reach this position.
		return softPositions.tailMap( pos );
	}
	
	SortedMap getDependencies()
	{
		return softPositions;
	}
	
	void add( SoftPiecePosition pos )
	{
		// Keyed by the position itself, so ordering uses compareTo; two dependents at the same
		// offset with the same bias replace one another.
		softPositions.put( pos, pos );
	}
	
	void remove( SoftPiecePosition pos )
	{
		softPositions.remove( pos );
	}
	
	protected void incrementLocation( int locInc )
	{
		updateLocation( pieceStartLoc + locInc );
	}
	
	public boolean getType()
	{
		return HARD;
	}
	
	public String getOtherInfo()
	{
		int numDepends = softPositions != null ? softPositions.size() : 0;
		return numDepends + " dependents";
	}
	
	private int pieceStartLoc;
	private TreeMap softPositions = new TreeMap();
}
