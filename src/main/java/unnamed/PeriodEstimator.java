/*
 * Float-sample SampleProcessor driven by a StretchConfig. Input floats are appended to
 * valueBuffer, and a period is found by an average-difference search over valueBuffer or over
 * lagBuffer, its averaged copy made by downsample. Output frames are written to outputBuffer by
 * overlap-add from valueBuffer or by interpolation from scratchBuffer. Sample buffers hold
 * interleaved frames of channelCount samples and are swapped for larger copies by grow.
 * estimatePeriod leaves its scores in lagEstimate and energyEstimate, which storeEstimate and
 * isEstimateStable then read.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

public final class PeriodEstimator implements SampleProcessor {
    public final StretchConfig config;
    /**
     * Single-channel, with one averaged value per group written by downsample and searched by
     * findDownsampledPeriod.
     */
    public final float[] lagBuffer;
    public float[] valueBuffer;
    public float[] outputBuffer;
    public float[] scratchBuffer;
    /**
     * The best lag's average difference from the last estimatePeriod call; energyEstimate holds
     * the worst lag's average, and lastEstimate the value saved by storeEstimate.
     */
    public double lagEstimate;
    public double energyEstimate;
    public double lastEstimate;

    public PeriodEstimator(StretchConfig config) {
        super();
        this.config = config;
        this.lagBuffer = new float[config.maxFrames];
        // Sample buffers start with room for maxFrames interleaved frames and may later be
        // replaced by larger copies from grow.
        this.valueBuffer = new float[config.maxFrames * config.channelCount];
        this.outputBuffer = new float[config.maxFrames * config.channelCount];
        this.scratchBuffer = new float[config.maxFrames * config.channelCount];
    }

    @Override
    public void queueInput(int bytesWritten, ByteBuffer inputBuffer) {
        FloatBuffer floats = inputBuffer.asFloatBuffer();
        // Floats are appended after the inputFrameCount frames already held, bytesWritten / 4 of
        // them since each float is 4 bytes. E.g. 2 channels, 10 frames held and 64 bytes store 16
        // floats at indices 20 to 35. The float view leaves inputBuffer's position alone, so the
        // next line advances it.
        floats.get(this.valueBuffer, this.config.inputFrameCount * this.config.channelCount, bytesWritten / 4);
        ((Buffer) inputBuffer).position(inputBuffer.position() + bytesWritten);
    }

    @Override
    public void writeOutput(int framesRequested, ByteBuffer outputBuffer) {
        // Copies framesRequested interleaved frames from the start of outputBuffer, then moves the
        // byte buffer's position past them at 4 bytes per sample.
        outputBuffer.asFloatBuffer().put(this.outputBuffer, 0, this.config.channelCount * framesRequested);
        ((Buffer) outputBuffer).position(outputBuffer.position() + this.config.channelCount * framesRequested * 4);
    }

    @Override
    public void interpolateFrame(int sourceIndex, long targetFrameIndex, long frameCount) {
        // Linear interpolation between two neighbouring frames of the scratch buffer.
        for (int channel = 0; channel < this.config.channelCount; channel++) {
            int outputIndex = this.config.channelCount * this.config.outputFrameCount + channel;
            int sampleIndex = this.config.channelCount * sourceIndex + channel;
            float first = this.scratchBuffer[sampleIndex];
            float second = this.scratchBuffer[this.config.channelCount + sampleIndex];
            long position = this.config.targetPosition * targetFrameIndex;
            long start = this.config.sourcePosition * frameCount;
            long end = (this.config.sourcePosition + 1) * frameCount;
            // Weights run from the target position to the end of the source frame. E.g. frameCount
            // 4, sourcePosition 2 and position 9 give start 8, end 12, remaining 3 and span 4, so
            // the result is three quarters first plus one quarter second. The result always goes
            // to frame outputFrameCount of outputBuffer.
            long remaining = end - position;
            long span = end - start;
            this.outputBuffer[outputIndex] = ((span - remaining) * second + remaining * first) / span;
        }
    }

    @Override
    public void zeroInput(int startIndex, int silentFrameCount) {
        // startIndex is a sample index, not a frame index; channelCount * silentFrameCount samples
        // from there are set to zero.
        for (int i = 0; i < this.config.channelCount * silentFrameCount; i++) {
            this.valueBuffer[startIndex + i] = 0.0f;
        }
    }

    @Override
    public void downsample(int sourceFrameIndex, int numPeaks) {
        // Fills maxFrames / numPeaks entries of lagBuffer, each the mean of numPeaks *
        // channelCount samples. E.g. maxFrames 1200, numPeaks 4 and 2 channels give 300 means of 8
        // samples each. A numPeaks of zero makes the integer division throw.
        int peakCount = this.config.maxFrames / numPeaks;
        int groupSize = numPeaks * this.config.channelCount;
        int baseIndex = sourceFrameIndex * this.config.channelCount;
        for (int peak = 0; peak < peakCount; peak++) {
            double sum = 0.0;
            for (int sample = 0; sample < groupSize; sample++) {
                sum += (double) this.valueBuffer[IndexMath.index(peak, groupSize, baseIndex, sample)];
            }
            this.lagBuffer[peak] = (float) (sum / (double) groupSize);
        }
    }

    @Override
    public int findPeriod(int startFrameIndex, int numFrames, int searchRadius) {
        // The second and third arguments reach estimatePeriod as its minimum and maximum lag.
        return estimatePeriod(this.valueBuffer, startFrameIndex, numFrames, searchRadius);
    }

    @Override
    public void flush() {
        this.lastEstimate = this.lagEstimate = this.energyEstimate = 0.0;
    }

    @Override
    public void storeEstimate() {
        this.lastEstimate = this.lagEstimate;
    }

    @Override
    public boolean isEstimateStable() {
        // Stability needs a nonzero lag score and previous period, a worst score at most three
        // times the best, and a best score above 1.5 times the stored one. E.g. last 0.2, lag 0.4
        // and energy 1.0 pass, since 1.0 <= 1.2 and 0.8 > 0.6.
        return this.lagEstimate != 0.0 && this.config.previousPeriod != 0 && !(this.energyEstimate > this.lagEstimate * 3.0) && !(this.lagEstimate * 2.0 <= this.lastEstimate * 3.0);
    }

    @Override
    public void overlapAdd(int overlapLength, int numChannels, int outputFrameIndex, int input1Index, int input2Index) {
        float[] output = this.outputBuffer;
        float[] input = this.valueBuffer;
        for (int channel = 0; channel < numChannels; channel++) {
            int outputIndex = outputFrameIndex * numChannels + channel;
            int p1Index = input1Index * numChannels + channel;
            int p2Index = input2Index * numChannels + channel;
            // Cross-fade: step k weighs the first input by (overlapLength - k) and the second by
            // k, so with overlapLength 4, step 1 gives three quarters first plus one quarter
            // second. All indices step by numChannels to stay within one channel.
            for (int k = 0; k < overlapLength; k++) {
                float v1 = input[p1Index] * (overlapLength - k);
                float v2 = input[p2Index] * k;
                output[outputIndex] = (v1 + v2) / overlapLength;
                outputIndex += numChannels;
                p2Index += numChannels;
                p1Index += numChannels;
            }
        }
    }

    @Override
    public void ensureInputCapacity(int operationCount) {
        // Makes room for operationCount more frames after the inputFrameCount already held; the
        // field must take the returned array because grow may copy.
        this.valueBuffer = grow(this.valueBuffer, this.config.inputFrameCount, operationCount);
    }

    @Override
    public void ensureOutputCapacity(int minLength) {
        this.outputBuffer = grow(this.outputBuffer, this.config.outputFrameCount, minLength);
    }

    @Override
    public void ensureScratchCapacity(int minLength) {
        this.scratchBuffer = grow(this.scratchBuffer, this.config.pitchFrameCount, minLength);
    }

    @Override
    public int findDownsampledPeriod(int minLag, int maxLag) {
        // Searches lagBuffer from its start; with a start of 0, the channel multiplier in
        // estimatePeriod adds no offset.
        return estimatePeriod(this.lagBuffer, 0, minLag, maxLag);
    }

    @Override
    public Object getInputBuffer() {
        return this.valueBuffer;
    }

    @Override
    public Object getOutputBuffer() {
        return this.outputBuffer;
    }

    @Override
    public Object getScratchBuffer() {
        return this.scratchBuffer;
    }

    @Override
    public int getBytesPerSample() {
        return 4;
    }

    // Returns the buffer itself while it can hold the required frames, else an enlarged copy.
    public final float[] grow(float[] buffer, int filledFrameCount, int requiredFrames) {
        // Frame capacity is the array length divided by channelCount. The new frame count comes
        // from BufferSizes.grownSize, and Arrays.copyOf keeps the existing samples and zero-fills
        // the rest.
        int currentFrameCount = buffer.length / this.config.channelCount;
        if (filledFrameCount + requiredFrames > currentFrameCount) {
            int newFrameCount = BufferSizes.grownSize(currentFrameCount, 3, 2, requiredFrames);
            float[] newBuffer = Arrays.copyOf(buffer, this.config.channelCount * newFrameCount);
            return newBuffer;
        }
        return buffer;
    }

    // Picks the lag with the smallest average difference and records the best and worst averages.
    public final int estimatePeriod(float[] scores, int startFrameIndex, int minLag, int maxLag) {
        int baseIndex = this.config.channelCount * startFrameIndex;
        // With bestLag 0, the first positive lag always becomes best; with worstScore 0, the first
        // lag with a nonzero score becomes worst. If minLag > maxLag, bestLag stays 0 and
        // lagEstimate becomes 1.0 / 0, which is positive infinity.
        int bestLag = 0;
        int worstLag = 255;
        double bestScore = 1.0;
        double worstScore = 0.0;
        for (int lag = minLag; lag <= maxLag; lag++) {
            double score = 0.0;
            for (int i = 0; i < lag; i++) {
                // A lag's score is the sum of lag absolute differences between each sample and the
                // one lag samples later.
                score += Math.abs(scores[baseIndex + i] - scores[baseIndex + lag + i]);
            }
            // Compares score / lag by cross-multiplication, so no division is needed in the loop.
            // E.g. lag 2 with sum 1.0 then lag 3 with sum 1.2: 2 * 1.2 = 2.4 < 1.0 * 3, so lag 3
            // wins with average 0.4 against 0.5.
            if (bestLag * score < bestScore * lag) {
                bestLag = lag;
                bestScore = score;
            }
            if (worstLag * score > worstScore * lag) {
                worstLag = lag;
                worstScore = score;
            }
        }
        this.lagEstimate = bestScore / bestLag;
        this.energyEstimate = worstScore / worstLag;
        return bestLag;
    }
}
