/*
 * Media3 audio processor that rewrites interleaved stereo PCM so that both output channels carry
 * the left input, both carry the right input, or the pair passes through unchanged, according to
 * channel. onConfigure accepts only two-channel 16-bit or float PCM and reports each format and
 * its verdict to formatListener. For anything else it returns NOT_SET, which leaves the processor
 * inactive. queueInput then copies frame by frame into an output buffer of the same size as the
 * input.
 */
package com.dralera.client.ui.ktv;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelSwapProcessor extends androidx.media3.common.audio.BaseAudioProcessor {
    public Function2 formatListener;
    /**
     * Can be changed while audio is being processed. queueInput reads it once per buffer, so a
     * single buffer never mixes modes.
     */
    public volatile ChannelMode channel = ChannelMode.STEREO;

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        androidx.media3.common.audio.AudioProcessor.AudioFormat audioFormat = inputAudioFormat;
        // Bytes per sample: 4 for float PCM, else 16-bit PCM
        int i = audioFormat.encoding == 4 ? 4 : 2;
        // Bytes per stereo frame: 4 for 16-bit and 8 for float. For example, 10 bytes of 16-bit
        // input fail the check below.
        int i2 = i * 2;
        if (byteBuffer.remaining() % i2 != 0) {
            throw new IllegalArgumentException("KTV PCM input must contain complete stereo frames".toString());
        }
        ByteBuffer byteBufferReplaceOutputBuffer = replaceOutputBuffer(byteBuffer.remaining());
        Intrinsics.checkNotNullExpressionValue(byteBufferReplaceOutputBuffer, "replaceOutputBuffer(...)");
        ChannelMode channelMode = channel;
        // Both buffers use the same order, so each sample's bytes are copied unchanged.
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBufferReplaceOutputBuffer.order(ByteOrder.nativeOrder());
        // Per frame: RIGHT writes (R, R), LEFT writes (L, L), and STEREO or any other mode writes
        // (L, R).
        while (byteBuffer.remaining() >= i2) {
            if (i == 2) {
                short s = byteBuffer.getShort();
                short s2 = byteBuffer.getShort();
                byteBufferReplaceOutputBuffer.putShort(channelMode == ChannelMode.RIGHT ? s2 : s);
                if (channelMode != ChannelMode.LEFT) {
                    s = s2;
                }
                byteBufferReplaceOutputBuffer.putShort(s);
            } else {
                float f = byteBuffer.getFloat();
                float f2 = byteBuffer.getFloat();
                byteBufferReplaceOutputBuffer.putFloat(channelMode == ChannelMode.RIGHT ? f2 : f);
                if (channelMode != ChannelMode.LEFT) {
                    f = f2;
                }
                byteBufferReplaceOutputBuffer.putFloat(f);
            }
        }
        ((Buffer) byteBufferReplaceOutputBuffer).flip();
    }

    @Override
    public final androidx.media3.common.audio.AudioProcessor.AudioFormat onConfigure(androidx.media3.common.audio.AudioProcessor.AudioFormat audioFormat) {
        boolean z;
        // Only stereo input in 16-bit or float PCM is handled
        int i = audioFormat.channelCount;
        if (i != 2) {
            z = false;
        } else {
            int i2 = audioFormat.encoding;
            z = i2 == 2 || i2 == 4;
        }
        Function2 function2 = formatListener;
        if (function2 != null) {
            function2.invoke(audioFormat, Boolean.valueOf(z));
        }
        androidx.media3.common.audio.AudioProcessor.AudioFormat audioFormat2 = androidx.media3.common.audio.AudioProcessor.AudioFormat.NOT_SET;
        Intrinsics.checkNotNullExpressionValue(audioFormat2, "NOT_SET");
        return z ? audioFormat : audioFormat2;
    }
}
