/*
 * Draws an animated stroke over a set of paths for an animation layer. The constructor turns the
 * opacity, width, dash and optional dash-offset values into keyframe animations, registers them on
 * the layer and subscribes to them, so any value change invalidates the drawable. setContents must
 * run first: it sorts the neighbouring path contents into groups, each tied to an optional trim,
 * and draw and getBounds only walk those groups. Each draw configures one shared paint (alpha,
 * width, dashes, color filter, blur, shadow) and then strokes every group, cutting trimmed groups
 * to their visible span.
 */
package app.render.stroke;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import app.analytics.service.Trace;

import animatable.AnimatableFloatValue;
import animatable.AnimatableIntegerValue;

import animation.LottieDrawable;
import animation.LottieProperty;

import java.util.ArrayList;
import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.DropShadowKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;
import keyframe.IntegerKeyframeAnimation;
import keyframe.ValueCallbackKeyframeAnimation;

import keypath.KeyPath;

import layer.BaseLayer;

import app.graphics.CompatPaint;

import lottie.util.MathUtils;
import lottie.util.PathUtils;

import value.LottieValueCallback;

public abstract class BaseStrokeContent implements BaseKeyframeAnimation.AnimationListener, KeyPathElement, DrawingContent {
    /**
     * One animation per dash entry, in input order; draw reads even positions as dash lengths and
     * odd ones as gaps.
     */
    public final ArrayList dashIntervals;
    /**
     * Blur radius used at the previous draw, so the mask filter is rebuilt only when the radius
     * changes.
     */
    public float lastBlur;
    /**
     * Comes from the layer's blur effect in the constructor or from a BLUR_RADIUS callback; while
     * it is null, draw skips blur.
     */
    @Nullable
    public BaseKeyframeAnimation<Float, Float> blurAnimation;
    /**
     * Non-null only while a COLOR_FILTER callback is set.
     */
    @Nullable
    public ValueCallbackKeyframeAnimation colorFilterAnimation;
    /**
     * Null when no dash offset was given; draw then uses an offset of 0.
     */
    @Nullable
    public final FloatKeyframeAnimation dashOffset;
    public final BaseLayer layer;
    public final IntegerKeyframeAnimation opacityValue;
    /**
     * Scratch array the same length as dashIntervals, refilled with scaled values on each draw.
     */
    public final float[] dashValues;
    public final PathMeasure pathMeasure;
    public final Path path;
    public final Path pathCopy;
    public final RectF bounds;
    /**
     * Filled by setContents; draw and getBounds stroke and measure only the paths held here.
     */
    public final ArrayList groups;
    public final LottieDrawable drawable;
    public final FloatKeyframeAnimation widthValue;
    public final CompatPaint strokePaint;
    /**
     * Created only when the layer has a drop-shadow effect; without it the drop-shadow callbacks
     * are ignored.
     */
    @Nullable
    public DropShadowKeyframeAnimation dropShadowAnimation;

    public BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, Paint.Cap cap, Paint.Join join, float f, AnimatableIntegerValue animatableIntegerValue, AnimatableFloatValue animatableFloatValue, List<AnimatableFloatValue> list, AnimatableFloatValue animatableFloatValue2) {
        super();
        this.pathMeasure = new PathMeasure();
        this.path = new Path();
        this.pathCopy = new Path();
        this.bounds = new RectF();
        this.groups = new ArrayList();
        this.lastBlur = 0.0f;
        this.drawable = lottieDrawable;
        this.layer = baseLayer;
        // The paint's style, cap, join and miter are set once here; draw changes only alpha,
        // width, path effect, filters and shadow.
        CompatPaint compatPaint = new CompatPaint(1);
        this.strokePaint = compatPaint;
        compatPaint.setStyle(Paint.Style.STROKE);
        compatPaint.setStrokeCap(cap);
        compatPaint.setStrokeJoin(join);
        compatPaint.setStrokeMiter(f);
        this.opacityValue = (IntegerKeyframeAnimation)animatableIntegerValue.createAnimation();
        this.widthValue = (FloatKeyframeAnimation)animatableFloatValue.createAnimation();
        if(animatableFloatValue2 == null) {
            this.dashOffset = null;
        }
        else {
            this.dashOffset = (FloatKeyframeAnimation)animatableFloatValue2.createAnimation();
        }
        // Both are sized from the dash list, so dashValues[i] always pairs with
        // dashIntervals.get(i); an empty list leaves dashing off in draw.
        this.dashIntervals = new ArrayList(list.size());
        this.dashValues = new float[list.size()];
        for(int i = 0; i < list.size(); ++i) {
            this.dashIntervals.add(list.get(i).createAnimation());
        }

        baseLayer.addAnimation(this.opacityValue);
        baseLayer.addAnimation(this.widthValue);
        for(int i1 = 0; i1 < this.dashIntervals.size(); ++i1) {
            baseLayer.addAnimation(((BaseKeyframeAnimation)this.dashIntervals.get(i1)));
        }

        FloatKeyframeAnimation baseKeyframeAnimation = this.dashOffset;
        if(baseKeyframeAnimation != null) {
            baseLayer.addAnimation(baseKeyframeAnimation);
        }

        this.opacityValue.addUpdateListener(this);
        this.widthValue.addUpdateListener(this);
        for(int i3 = 0; i3 < list.size(); ++i3) {
            ((BaseKeyframeAnimation)this.dashIntervals.get(i3)).addUpdateListener(this);
        }

        if(this.dashOffset != null) {
            this.dashOffset.addUpdateListener(this);
        }

        // Blur is taken from the layer's effect, not from this stroke's arguments.
        if(baseLayer.getBlurEffect() != null) {
            this.blurAnimation = ((AnimatableFloatValue)baseLayer.getBlurEffect().value).createAnimation();
            this.blurAnimation.addUpdateListener(this);
            baseLayer.addAnimation(this.blurAnimation);
        }

        if(baseLayer.getDropShadowEffect() != null) {
            this.dropShadowAnimation = new DropShadowKeyframeAnimation(this, baseLayer, baseLayer.getDropShadowEffect());
        }
    }

    /**
     * Matches the property by identity against the LottieProperty keys; unknown properties are
     * ignored, as are drop-shadow ones when no shadow animation exists.
     */
    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if(property == LottieProperty.OPACITY) {
            this.opacityValue.setValueCallback(((LottieValueCallback<Integer>)callback));
        }
        else if(property == LottieProperty.STROKE_WIDTH) {
            this.widthValue.setValueCallback(((LottieValueCallback<Float>)callback));
        }
        else {
            if(property == LottieProperty.COLOR_FILTER) {
                // The old filter animation is taken off the layer before any replacement, so the
                // layer holds at most one from this stroke, and a null callback leaves none.
                if(this.colorFilterAnimation != null) {
                    this.layer.removeAnimation(this.colorFilterAnimation);
                }

                if(callback == null) {
                    this.colorFilterAnimation = null;
                }
                else {
                    this.colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback, null);
                    this.colorFilterAnimation.addUpdateListener(this);
                    this.layer.addAnimation(this.colorFilterAnimation);
                    return;
                }
            }
            else if(property == LottieProperty.BLUR_RADIUS) {
                // An existing blur animation keeps its keyframes and only gains the callback;
                // otherwise a callback-only animation is created and registered, as for the color
                // filter.
                if(this.blurAnimation != null) {
                    this.blurAnimation.setValueCallback(((LottieValueCallback<Float>)callback));
                }
                else {
                    this.blurAnimation = new ValueCallbackKeyframeAnimation<>(((LottieValueCallback<Float>)callback), null);
                    this.blurAnimation.addUpdateListener(this);
                    this.layer.addAnimation(this.blurAnimation);
                    return;
                }
            }
            else if(property == LottieProperty.DROP_SHADOW_COLOR && this.dropShadowAnimation != null) {
                this.dropShadowAnimation.setColorCallback(((LottieValueCallback)callback));
                return;
            }
            else if(property == LottieProperty.DROP_SHADOW_OPACITY && this.dropShadowAnimation != null) {
                this.dropShadowAnimation.setOpacityCallback(((LottieValueCallback)callback));
                return;
            }
            else if(property == LottieProperty.DROP_SHADOW_DIRECTION && this.dropShadowAnimation != null) {
                this.dropShadowAnimation.setDirectionCallback(((LottieValueCallback)callback));
                return;
            }
            else if(property == LottieProperty.DROP_SHADOW_DISTANCE && this.dropShadowAnimation != null) {
                this.dropShadowAnimation.setDistanceCallback(((LottieValueCallback)callback));
                return;
            }
            else if(property == LottieProperty.DROP_SHADOW_RADIUS && this.dropShadowAnimation != null) {
                this.dropShadowAnimation.setRadiusCallback(((LottieValueCallback)callback));
                return;
            }
        }
    }

    /**
     * Runs when any subscribed animation changes; it only asks for a redraw, and draw reads the
     * values again.
     */
    @Override
    public final void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int keyDepth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.addMatchingKeyPath(keyPath, keyDepth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final void setContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
        // contentsBefore must be an ArrayList, or this cast throws ClassCastException.
        ArrayList<ContentNode> before = (ArrayList)contentsBefore;
        TrimPathContent trimPathContent = null;
        // Scanning from the end and overwriting on each match leaves the earliest trim in
        // contentsBefore whose type field equals 2; a group gets it only if a path appears before
        // any such trim in contentsAfter.
        for(int index = before.size() - 1; index >= 0; --index) {
            ContentNode content = before.get(index);
            if(content instanceof TrimPathContent && ((TrimPathContent)content).type == 2) {
                trimPathContent = (TrimPathContent)content;
            }
        }

        if(trimPathContent != null) {
            trimPathContent.addListener(this);
        }

        // Walks contentsAfter from last to first: a type-2 trim closes the open group and opens
        // one bound to itself, and each PathContent joins the open group. For example, [P1, T, P2]
        // gives the groups [outer trim: P2] and [T: P1].
        int index = contentsAfter.size();
        ContentGroup group = null;
        while(--index >= 0) {
            ContentNode content = contentsAfter.get(index);
            if(content instanceof TrimPathContent && ((TrimPathContent)content).type == 2) {
                if(group != null) {
                    this.groups.add(group);
                }

                group = new ContentGroup((TrimPathContent)content);
                ((TrimPathContent)content).addListener(this);
                continue;
            }

            if(content instanceof PathContent) {
                if(group == null) {
                    group = new ContentGroup(trimPathContent);
                }

                group.paths.add(((PathContent)content));
            }
        }

        // Adds the group still open at the end; if contentsAfter has no path and no such trim,
        // groups is left as it was.
        if(group != null) {
            this.groups.add(group);
        }
    }

    /**
     * Returns early without stroking when the matrix collapses an axis or the scaled width is not
     * positive; i is a parent alpha on a 0 to 255 scale.
     */
    @Override
    public void draw(Canvas canvas, Matrix matrix, int i) {
        float f1;
        float[] points = PathUtils.floatsLocal.get();
        points[0] = 0.0f;
        points[1] = 0.0f;
        points[2] = 37394.73f;
        points[3] = 39575.234f;
        // Maps the origin and a second point; if they share an x or a y afterwards, the transform
        // flattens the content, so nothing is drawn.
        matrix.mapPoints(points);
        if(points[0] == points[2] || points[1] == points[3]) {
            Trace.endSection();
            return;
        }

        IntegerKeyframeAnimation opacityAnimation = this.opacityValue;
        // Alpha is the parent alpha times the opacity percent, clamped. For example, i = 255 and
        // opacity 50 give 255 / 255 * 50 / 100 * 255 = 127.5, cast to 127.
        this.strokePaint.setAlpha(MathUtils.clampColor(((int)(((float)i) / 255.0f * ((float)(opacityAnimation.getIntValue(opacityAnimation.getCurrentKeyframe(), opacityAnimation.getInterpolatedCurrentKeyframeProgress()))) / 100.0f * 255.0f))));
        CompatPaint paint = this.strokePaint;
        float width = this.widthValue.getFloatValue();
        // The width is scaled with the matrix, so a width of 2 at scale 3 strokes 6 units.
        paint.setStrokeWidth(PathUtils.getMatrixScale(matrix) * width);
        if(this.strokePaint.getStrokeWidth() <= 0.0f) {
            Trace.endSection();
            return;
        }

        // With no dash entries, this step sets no path effect.
        if(this.dashIntervals.isEmpty()) {
            Trace.endSection();
        }
        else {
            float matrixScale = PathUtils.getMatrixScale(matrix);
            // Dash lengths at even indices are raised to at least 1 and gaps at odd indices to at
            // least 0.1, then scaled. For example, [0.5, 0, 4, 2] at scale 2 becomes [1, 0.1, 4,
            // 2] and then [2, 0.2, 8, 4].
            for(int index = 0; index < this.dashIntervals.size(); ++index) {
                this.dashValues[index] = ((Float)((BaseKeyframeAnimation)this.dashIntervals.get(index)).getValue()).floatValue();
                if(index % 2 == 0) {
                    float[] interval = this.dashValues;
                    if(interval[index] < 1.0f) {
                        interval[index] = 1.0f;
                    }
                }
                else {
                    float[] interval = this.dashValues;
                    if(interval[index] < 0.1f) {
                        interval[index] = 0.1f;
                    }
                }

                this.dashValues[index] = matrixScale * this.dashValues[index];
            }

            if(this.dashOffset == null) {
                f1 = 0f;
            }
            else {
                f1 = ((Float)this.dashOffset.getValue()).floatValue() * matrixScale;
            }

            // A new DashPathEffect is set each frame from the scaled values, with the offset
            // scaled by the same factor.
            this.strokePaint.setPathEffect(new DashPathEffect(this.dashValues, f1));
            Trace.endSection();
        }

        ValueCallbackKeyframeAnimation colorFilterAnimation = this.colorFilterAnimation;
        if(colorFilterAnimation != null) {
            this.strokePaint.setColorFilter(((ColorFilter)colorFilterAnimation.getValue()));
        }

        BaseKeyframeAnimation<Float, Float> blurAnimation2 = this.blurAnimation;
        if(blurAnimation2 != null) {
            float floatValue = blurAnimation2.getValue().floatValue();
            // A radius of 0 removes the blur; a nonzero radius rebuilds the filter only when it
            // differs from lastBlur.
            if(floatValue == 0.0f) {
                this.strokePaint.setMaskFilter(null);
            }
            else if(floatValue != this.lastBlur) {
                this.strokePaint.setMaskFilter(this.layer.getBlurMaskFilter(floatValue));
            }

            this.lastBlur = floatValue;
        }

        DropShadowKeyframeAnimation dropShadow = this.dropShadowAnimation;
        if(dropShadow != null) {
            dropShadow.applyTo(this.strokePaint);
        }

        // Each group is stroked on its own: trimmed groups go through the measuring code below,
        // and the rest are drawn as one combined path.
        for(int index = 0; index < this.groups.size(); ++index) {
            ContentGroup group = (ContentGroup)this.groups.get(index);
            if(group.trimPath != null) {
                this.path.reset();
                // The paths are combined in reverse list order, already transformed, so all
                // lengths below are in transformed units.
                for(int i4 = group.paths.size() - 1; i4 >= 0; --i4) {
                    this.path.addPath(((PathContent)group.paths.get(i4)).getPath(), matrix);
                }

                // Start and end are percents and the offset is in degrees, so an offset of 36
                // shifts the span by a tenth of the total length.
                float start = (Float)group.trimPath.start.getValue() / 100.0f;
                float end = (Float)group.trimPath.end.getValue() / 100.0f;
                float offset = (Float)group.trimPath.offset.getValue() / 360.0f;
                // A span that runs from under 1% to over 99% is drawn untrimmed.
                if(start < 0.01f && end > 0.99f) {
                    canvas.drawPath(this.path, this.strokePaint);
                    Trace.endSection();
                    continue;
                }

                this.pathMeasure.setPath(this.path, false);
                // getLength covers only the current contour, so this loop adds each further
                // contour to reach the total.
                float length = this.pathMeasure.getLength();
                while(this.pathMeasure.nextContour()) {
                    length += this.pathMeasure.getLength();
                }

                float offsetLength = offset * length;
                float startLength = start * length + offsetLength;
                // endLength past the total means the span wraps back to the start; it is capped
                // one unit short of a full extra lap. For example, a total of 100 with start 0.8,
                // end 1.0 and offset 0.1 gives startLength 90 and endLength 110.
                float endLength = Math.min(end * length + offsetLength, startLength + length - 1.0f);
                float currentLength = 0.0f;
                // Measures each path alone, in the same reverse order; currentLength is the
                // combined length of the paths already visited.
                for(int i2 = group.paths.size() - 1; i2 >= 0; --i2) {
                    this.pathCopy.set(((PathContent)group.paths.get(i2)).getPath());
                    this.pathCopy.transform(matrix);
                    this.pathMeasure.setPath(this.pathCopy, false);
                    float length2 = this.pathMeasure.getLength();
                    // The trimmed range wraps past the end of the whole path
                    if(endLength > length && endLength - length < currentLength + length2 && currentLength < endLength - length) {
                        // Draws the wrapped part of this path, up to endLength minus length. In
                        // the example, the first path of length 50 is trimmed from 0 to 10 / 50 =
                        // 0.2.
                        float trimStart = startLength > length ? (startLength - length) / length2 : 0.0f;
                        float trimEnd = Math.min((endLength - length) / length2, 1.0f);
                        PathUtils.trimPath(this.pathCopy, trimStart, trimEnd, 0.0f);
                        canvas.drawPath(this.pathCopy, this.strokePaint);
                    }
                    else {
                        float segmentEnd = currentLength + length2;
                        // Skips paths that end before startLength or start after endLength.
                        if(!(segmentEnd < startLength) && !(currentLength > endLength)) {
                            // A path wholly inside the span is drawn whole; one partly inside is
                            // cut to the overlap. In the example, the second path, covering 50 to
                            // 100, is trimmed from 0.8 to 1.0.
                            if(segmentEnd <= endLength && startLength < currentLength) {
                                canvas.drawPath(this.pathCopy, this.strokePaint);
                            }
                            else {
                                float trimStart = startLength < currentLength ? 0.0f : (startLength - currentLength) / length2;
                                float trimEnd = endLength > segmentEnd ? 1.0f : (endLength - currentLength) / length2;
                                PathUtils.trimPath(this.pathCopy, trimStart, trimEnd, 0.0f);
                                canvas.drawPath(this.pathCopy, this.strokePaint);
                            }
                        }
                    }

                    // Added after drawing, so the checks above see where this path begins.
                    currentLength += length2;
                }

                Trace.endSection();
            }
            else {
                // An untrimmed group is drawn as one combined path in a single call.
                this.path.reset();
                for(int i3 = group.paths.size() - 1; i3 >= 0; --i3) {
                    this.path.addPath(((PathContent)group.paths.get(i3)).getPath(), matrix);
                }

                Trace.endSection();
                canvas.drawPath(this.path, this.strokePaint);
                Trace.endSection();
            }
        }

        Trace.endSection();
    }

    /**
     * Uses the bounds of every group path mapped by parentMatrix, widened by half the unscaled
     * width and then by 1 more unit on each side. For example, path bounds 0,0,10,10 with width 4
     * give -3,-3,13,13.
     */
    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.path.reset();
        for(int index = 0; index < this.groups.size(); ++index) {
            ContentGroup group = (ContentGroup)this.groups.get(index);
            for(int i3 = 0; i3 < group.paths.size(); ++i3) {
                this.path.addPath(((PathContent)group.paths.get(i3)).getPath(), parentMatrix);
            }
        }

        this.path.computeBounds(this.bounds, false);
        float l = this.widthValue.getFloatValue();
        this.bounds.set(this.bounds.left - (l / 2f), this.bounds.top - (l / 2f), this.bounds.right + (l / 2f), this.bounds.bottom + (l / 2f));
        outBounds.set(this.bounds);
        outBounds.set(outBounds.left - 1f, outBounds.top - 1f, outBounds.right + 1f, outBounds.bottom + 1f);
        Trace.endSection();
    }

    /**
     * Paths stroked together under one optional trim; when trimPath is null, draw strokes them
     * whole.
     */
    public static final class ContentGroup {
        public final ArrayList paths = new ArrayList<>();
        @Nullable
        public final TrimPathContent trimPath;

        public ContentGroup(TrimPathContent trimPath) {
            this.trimPath = trimPath;
        }
    }
}
