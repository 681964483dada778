/*
 * Bitwise select: each result bit is y's where x is set, else z's.
 */
package unnamed;

final class MajorityFunction extends BaseHasher
{
	final int apply( int x, int y, int z )
	{
		return z ^ (x & (y ^ z));
	}
}
