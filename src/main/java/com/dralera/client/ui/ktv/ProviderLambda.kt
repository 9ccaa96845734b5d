/*
 * Returns fixed results through one Function0 class, picked by an integer kind; the companion
 * holds one shared instance for each named kind. Kinds 1, 5, 8 and 9 give false, 6 an empty list,
 * 7 null, and 0, 2, 4, 10 or any unknown kind give Unit.
 */
package com.dralera.client.ui.ktv

class ProviderLambda(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        10 -> Unit;
        9 -> false;
        8 -> false;
        7 -> null;
        6 -> emptyList<Any?>();
        5 -> false;
        4 -> Unit;
        3 -> run {
            runCatching {
                // Looked up by reflection, so a missing class or method, or a failing call, ends
                // in false rather than a crash.
                Class.forName("androidx.media3.decoder.ffmpeg.FfmpegLibrary").getMethod("isAvailable").invoke(null) as Boolean
            }.getOrDefault(false)
        };
        2 -> Unit;
        1 -> false;
        else -> Unit;
    }

    companion object {
        val ffmpegAvailable: ProviderLambda = ProviderLambda(3)
        @JvmField val returnEmptyObject: ProviderLambda = ProviderLambda(6)
        @JvmField
        val returnFalse: ProviderLambda = ProviderLambda(1)
        val returnFalseFour: ProviderLambda = ProviderLambda(9)
        val returnFalseThree: ProviderLambda = ProviderLambda(8)
        @JvmField
        val returnFalseTwo: ProviderLambda = ProviderLambda(5)
        @JvmField val returnSeven: ProviderLambda = ProviderLambda(7)
        val returnUnit: ProviderLambda = ProviderLambda(0)
        val returnUnitFour: ProviderLambda = ProviderLambda(10)
        val returnUnitThree: ProviderLambda = ProviderLambda(4)
        @JvmField
        val returnUnitTwo: ProviderLambda = ProviderLambda(2)
    }
}
