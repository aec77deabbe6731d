/*
 * Describes one animation segment: a start and end value of type T placed on a frame range, with
 * one interpolator, separate x and y interpolators, or none for a static value. getStartProgress
 * and getEndProgress turn frames into fractions of the composition's duration and cache them in
 * startProgress and endProgress, with Float.MIN_VALUE meaning not yet computed; getEndProgress
 * fills the start cache on the way. containsProgress then tests a half-open range. Keyframes
 * without a composition span 0 to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;
import text.NameNormalizer;

public class Keyframe<T> {
    public final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;
    /**
     * Float.MIN_VALUE is the smallest positive float; here it only marks the cached progress as
     * not yet computed.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    
    public PointF startValueCp = null;
    public PointF endValueCp = null;
    
    // Sentinel values marking the cached numbers as not yet computed
    public float startValueFloat = -3987645.8f;
    public float endValueFloat = -3987645.8f;

	public int startValueInt = 784923401;
	/**
	 * Field initializers run in order, so this copies the sentinel already stored in
	 * startValueInt.
	 */
	public int endValueInt = startValueInt;

     
    public Keyframe(LottieComposition arg2, T arg3, T arg4, Interpolator arg5, Interpolator arg6, Interpolator arg7, float arg8, Float arg9) {
        super();
		this.composition = arg2;
		this.startValue = arg3;
		this.endValue = arg4;
		this.interpolator = arg5;
		this.xInterpolator = arg6;
		this.yInterpolator = arg7;
		this.startFrame = arg8;
		this.endFrame = arg9;
    }
    /**
     * Single-interpolator form; the x and y interpolators are left null.
     */
    public Keyframe(LottieComposition arg2, T arg3, T arg4, Interpolator arg5, float arg6, Float arg7) {
        super();
        this.composition = arg2;
        this.startValue = arg3;
        this.endValue = arg4;
        this.interpolator = arg5;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = arg6;
        this.endFrame = arg7;
    }
    
    /**
     * This constructor takes separate x and y interpolators in place of a single interpolator.
     */
    public Keyframe(LottieComposition arg2, T arg3, T arg4, Interpolator arg5, Interpolator arg6, float arg7, Float arg8) {
        super();
        this.composition = arg2;
        this.startValue = arg3;
        this.endValue = arg4;
        this.interpolator = null;
        this.xInterpolator = arg5;
        this.yInterpolator = arg6;
        this.startFrame = arg7;
        this.endFrame = arg8;
    }
    
    /**
     * Static keyframe: start and end hold the same value and no interpolator is set, so isStatic
     * is true, and with no composition the progress range is 0 to 1 whatever the frames.
     */
    public Keyframe(T arg2) {
        super();
        this.composition = null;
		this.startValue = arg2;
        this.endValue = arg2;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
    /**
     * Half-open range: with start 0.25 and end 0.5, 0.25 is contained but 0.5 falls to the next
     * keyframe.
     */
    public boolean containsProgress(float arg3) {
        return arg3 >= this.getStartProgress() && arg3 < this.getEndProgress();
    }
    public float getEndProgress() {
        if(this.composition == null) {
            return 1f;
        }
        else {
            if(this.endProgress == Float.MIN_VALUE) {
                // A null endFrame stretches the keyframe to the end. Example: duration 100 frames,
                // startFrame 25, endFrame 50 gives 0.25 + 25 / 100 = 0.5.
                this.endProgress = this.endFrame == null ? 1f : this.getStartProgress() + (this.endFrame - this.startFrame) / this.composition.getDurationFrames();
            }
            return this.endProgress;
        }
    }
    public float getStartProgress() {
        if(this.composition == null) {
            return 0f;
        }
        else if(this.startProgress==Float.MIN_VALUE) {
            // Offset from the composition's first frame over its length: a first frame of 10, a
            // duration of 100 and startFrame 35 give 0.25.
            this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.startProgress;
    }
    
    /**
     * True when all three interpolators are null, as the single-value constructor leaves them.
     */
    public boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }
    @Override
    public String toString() {
        // Prints values, frames and the single interpolator; xInterpolator and yInterpolator are
        // not included.
        StringBuilder builder = NameNormalizer.normalize("Keyframe{startValue=");
        builder.append(this.startValue);
        builder.append(", endValue=");
        builder.append(this.endValue);
        builder.append(", startFrame=");
        builder.append(this.startFrame);
        builder.append(", endFrame=");
        builder.append(this.endFrame);
        builder.append(", interpolator=");
        builder.append(this.interpolator);
        builder.append('}');
        return builder.toString();
    }
}
