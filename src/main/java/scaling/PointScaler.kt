/*
 * Converts between raw points and hundredths, for example toRatio(250) gives 2.5 and
 * toScaledInt(0.125) rounds 12.5 up to 13.
 */
package scaling

class PointScaler {
    fun toRatio(pointValue: Int): Double {
        val scalingFactor = 100.0
        return pointValue / scalingFactor
    }

    fun toScaledInt(pointValue: Double): Int {
        val scalingFactor = 100.0
        return Math.round(pointValue * scalingFactor).toInt()
    }

    fun toScaledInts(pointList: DoubleArray): IntArray = pointList.map(this::toScaledInt).toIntArray()
}
