package unnamed;

/**
 * Represents a "tweened" value that changes over time, starting from a base value.
 * Three modes exist: linear, ease-in-out and a decelerating mode. Once a linear or
 * ease-in-out tween has expired, its value is exactly the end value, no matter
 * how it was arrived at.
 */
public final class Tween
{
	/**
	 * One of LINEAR, EASE_IN_OUT or ACCEL, set only by the factory methods. Any other value falls
	 * through to the linear branch.
	 */
	private int mode;
	private int start, end;
	private int duration;
	
	/** The time at which the tween was started (System.currentTimeMillis() return) */
	public long startTime;
	
	/**
	 * Used only in ACCEL mode. The other modes leave both at zero.
	 */
	private float initialSpeed, deceleration;
	
	private Tween(int start, int end, int duration) {
		this.start = start;
		this.end = end;
		this.duration = duration;
	}
	
	private Tween(int start, float initialSpeed, float deceleration) {
		this.start = start;
		this.initialSpeed = initialSpeed;
		this.deceleration = deceleration;
		// Time in ms until the speed reaches zero. Example: speed 0.8 with deceleration 0.0004
		// gives 2000 ms.
		this.duration = (int)(Math.abs(initialSpeed) / deceleration);
	}

	/**
	 * Creates a new <code>Tween</code> that uses a linear transformation
	 * function to determine the current value. For example, if start=0, 
	 * end=100, duration=3000, then that means that after 1500ms from the 
	 * start of the animation, the current value would be 50.
	 */
	public static Tween ofLinear(int start, int end, int duration) {
		Tween t = new Tween(start, end, duration);
		t.mode = LINEAR;
		return t;
	}
	
	/**
	 * Creates a tween that accelerates uniformly during the first half of
	 * its duration and decelerates during the second half, to come to the
	 * ending value smoothly.
	 */
	public static Tween ofEaseInOut(int start, int end, int duration) {
		Tween t = new Tween(start, end, duration);
		t.mode = EASE_IN_OUT;
		return t;
	}

	/**
	 * Produces a tween that starts moving at the given speed and decelerates
	 * by a constant rate of 0.0004 per square millisecond until its speed
	 * would reach zero. The <code>deceleration</code> argument is not used.
	 * @param start The starting value of the animation
	 * @param initialSpeed The speed in units per millisecond; its sign gives the direction
	 * @param deceleration Ignored
	 */
	public static Tween ofAccel(int start, float initialSpeed, float deceleration) {
		Tween t = new Tween(start, initialSpeed, 0.0004f);
		t.mode = ACCEL;
		return t;
	}
	
	/**
	 * Checks whether the tween has expired, returns true if its
	 * duration has completed after having started.
	 */
	public final boolean isExpired() {
		// The comparison is strict, so the tween still counts as running at exactly startTime +
		// duration. With startTime left at 0, it reads as expired at once.
		return System.currentTimeMillis() > startTime + duration;
	}
	
	/**
	 * Returns the "current value" of the animation, based on the time that has elapsed.
	 */
	public final int currentValue() {
		if(mode == EASE_IN_OUT) {
			if(isExpired()) return end;
			float duration = this.duration;
			int tCurrent = (int)(System.currentTimeMillis() - startTime);
			// The clock is read again after isExpired(), so the elapsed time is clamped to stay on
			// the curve.
			float timeElapsed = Math.min(tCurrent, duration);
			
			int totalDistance = Math.abs(end - start);
			float mid = duration / 2f;
			// Chosen so half the distance is covered by mid: a*mid*mid/2 = total/2. Example: 100
			// units over 1000 ms gives mid 500 and a 0.0004, so the value is 50 at 500 ms.
			float a = totalDistance / (mid * mid);
			
			if(start < end) {
				if(timeElapsed > mid) {
					// Decelerating half. At mid this equals a*mid*mid/2, and at 2*mid it reaches
					// a*mid*mid, the full distance.
					return start + (int)(a*(-mid*mid + 2f*mid*timeElapsed - 
							timeElapsed*timeElapsed/2f));
				}
				else {
					return start + (int)(a*timeElapsed*timeElapsed / 2f);
				}
			}
			else {
				// Runs the same curve backwards from the end value
				timeElapsed = duration - timeElapsed;
				if(timeElapsed > mid) {
					return end + (int)(a*(-mid*mid + 2f*mid*timeElapsed - 
								timeElapsed*timeElapsed/2f));
				}
				else {
					return end + (int)(a*timeElapsed*timeElapsed / 2f);
				}
			}
		}
		else if(mode == ACCEL) {
			int tCurrent = (int)(System.currentTimeMillis() - startTime);
			// The distance is v*t - d*t*t/2, which peaks at t = duration. It is not held after
			// that and heads back toward start. The float multiply keeps tCurrent squared from
			// overflowing an int. Example: speed 0.8 at 2000 ms gives 1600 - 800 = 800.
			int dist = (int)(Math.abs(initialSpeed)*tCurrent - deceleration*((float)tCurrent * tCurrent / 2f));
			if(initialSpeed < 0)
				dist = -dist;
			return dist + start;
		}
		else {
			if(isExpired()) return end;
			float duration = this.duration;
			float elapsed = (int) (System.currentTimeMillis() - startTime);
			int dif = end - start;
			int newVal = (int)(start + (elapsed/duration)*dif);
			// The clamp keeps the value from passing end, since the clock is read again after
			// isExpired().
			if(end < start)
				return Math.max(end, newVal);
			else
				return Math.min(end, newVal);
		}
	}
	
	public static final int LINEAR = 0;
	public static final int EASE_IN_OUT = 1;
	public static final int ACCEL = 2;
}
