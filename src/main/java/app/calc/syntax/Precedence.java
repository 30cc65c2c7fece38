/*
 * Named integer levels running from 300 down to 0, all public static final and so usable as
 * compile-time constants in switch labels and annotations. Two pairs share a value: the _A and _B
 * constants at 290 and at 150 compare as equal, so nothing can rank one above the other.
 */
package app.calc.syntax;

public final class Precedence {

	public static final int PRECEDENCE_300 = 300;

	/**
	 * Holds the same 290 as PRECEDENCE_290_B, so a comparison between the two yields a tie, not an
	 * order.
	 */
	public static final int PRECEDENCE_290_A = 290;

	public static final int PRECEDENCE_290_B = 290;

	public static final int PRECEDENCE_180 = 180;

	public static final int PRECEDENCE_170 = 170;

	public static final int PRECEDENCE_160 = 160;

	public static final int PRECEDENCE_157 = 157;

	public static final int PRECEDENCE_155 = 155;

	/**
	 * Holds the same 150 as PRECEDENCE_150_B, so any code that tells these two apart must use the
	 * name, not the value.
	 */
	public static final int PRECEDENCE_150_A = 150;

	public static final int PRECEDENCE_150_B = 150;

	public static final int PRECEDENCE_130 = 130;

	public static final int PRECEDENCE_120 = 120;

	public static final int PRECEDENCE_110 = 110;

	public static final int PRECEDENCE_100 = 100;

	public static final int PRECEDENCE_90 = 90;

	public static final int PRECEDENCE_80 = 80;

	public static final int PRECEDENCE_70 = 70;

	public static final int PRECEDENCE_60 = 60;

	public static final int PRECEDENCE_50 = 50;

	public static final int PRECEDENCE_40 = 40;

	/**
	 * 31 sits just one above PRECEDENCE_30, the only gap of one in the set.
	 */
	public static final int PRECEDENCE_31 = 31;

	public static final int PRECEDENCE_30 = 30;

	public static final int PRECEDENCE_20 = 20;

	public static final int PRECEDENCE_10 = 10;

	public static final int PRECEDENCE_0 = 0;
	
	private Boolean defaultFlag() { return null; }
	
	public java.lang.CloneNotSupportedException defaultError() { return null; }
	
	protected java.io.CharArrayReader defaultReader() { return null; }
	
	public ArrayIndexOutOfBoundsException defaultIndexError() { return null; }
	
	protected IllegalAccessException accessError;
	
	private java.io.File configFile;
}
