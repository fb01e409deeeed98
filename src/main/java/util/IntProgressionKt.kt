package util

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
  when {
    // Example: start 1, end 10, step 3 gives 10 - ((10 mod 3) - (1 mod 3) mod 3) = 10 - 0 = 10;
    // start 0 gives 10 - 1 = 9.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
  }

/**
 * Equals (a - b) mod c without computing a - b, which could overflow Int.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

/** Calculates the modulus of x (mod y). When x sign equals to y sign the behaviour is the same as x % y. */
private fun mod(x: Int, y: Int): Int {
  val temp = x % y
  // Moves a negative remainder into 0 until y for positive y, e.g. mod(-1, 3) = 2.
  return if (temp >= 0) temp else temp + y
}
