/*
 * Builds and starts one-shot Android view animations: vertical slide-and-fade, horizontal slides
 * with or without fades, pure horizontal shifts between fixed fractions of a view's own width,
 * plain fades, and colour tweens inflated from animator resources. Each method creates a fresh
 * AnimationSet, sets its start offset, fill and timing, adds TranslateAnimation and/or
 * AlphaAnimation children, and passes it to View.startAnimation, which replaces any view animation
 * already running on that view. Every offset is RELATIVE_TO_SELF, so distances scale with the
 * view's own measured width or height rather than being fixed pixels. No mutable state is kept;
 * the only shared values are the timing constants, which overloads without a duration parameter
 * read. Because these are view animations, the view's layout position and touch area stay where
 * they were, even when fill-after keeps the moved or faded frame on screen.
 */
package com.elvevan.app.util;

import android.animation.AnimatorInflater;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Has only static members, so nothing carries over from one call to the next and methods can be
 * called in any order.
 */
public class AnimUtil {
    /**
     * Milliseconds for the whole set in the three-argument startDownAnim and startUpAnim
     * overloads; the set pushes this duration to both its slide and fade children.
     */
    public static final int timeUpDown = 200;//上下动画时长
    /**
     * Milliseconds for the fade child in the horizontal slide methods; it is shorter than the
     * slide, so in a 250 ms slide the fade is finished after 150 ms and the last 100 ms of motion
     * happen fully transparent or fully opaque.
     */
    public static final int timeAlpha = 150;//透明度速度
    /**
     * Default slide length in milliseconds; only the overloads without a timeDuration parameter
     * read it, since methods with that parameter shadow the field.
     */
    public static final int timeDuration = 250;//平移时长
    public static final int topLineDuration = 600;

    //下移淡出
    public static void startDownAnim(Context context, final View view, int startTime) {
        // Passing true makes every child use the set's interpolator; none is given here, so the
        // Animation default (accelerate-decelerate) drives both slide and fade.
        AnimationSet animationSet = new AnimationSet(true);
        // The offset is on the set, so both children start together startTime ms after the call
        // rather than immediately.
        animationSet.setStartOffset(startTime);
        // Fill-enabled plus fill-after keeps the last frame, moved down and fully transparent,
        // drawn after the set ends; without it the view would snap back to visible at its layout
        // position.
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        // A duration on the set is applied to each child, so translation and fade both last
        // timeUpDown (200 ms) and finish together.
        animationSet.setDuration(timeUpDown);
        // Y runs from 0 to 1 times the view's own height while X stays put; a 120 px tall view
        // ends drawn 120 px lower.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // startAnimation replaces whatever view animation this view was running, so a second call
        // mid-animation restarts from this set's first frame.
        view.startAnimation(animationSet);
    }

    //下移淡出
    public static void startDownAnim(Context context, final View view, int startTime, int timeDuration) {
        // Same as the three-argument overload except that the set duration comes from the
        // timeDuration argument, which shadows the static field.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeDuration);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //下移淡出
    public static void startDownAnim2(Context context, final View view, int startTime, int timeDuration) {
        // Like startDownAnim but the view only travels 0.3 of its own height while fading; a 200
        // px tall view moves 60 px down.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeDuration);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.3f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    public static void startDownDocAnim(Context context, final View view, int startTime, int timeDuration) {
        // Slides down by 0.4 of the view's height while fading to transparent; a 100 px tall view
        // ends 40 px lower. It mirrors startUpDocAnim.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeDuration);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.4f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }


    //上移淡入
    public static void startUpAnim(Context context, final View view, int startTime) {
        // Reverse of startDownAnim: the view starts one full height below its place and
        // transparent, then rises to its layout position at full opacity over timeUpDown.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeUpDown);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        // Fading from 0 to 1 while the slide ends at offset 0 means the final frame matches the
        // view's untransformed state.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //上移淡入
    public static void startUpAnim(Context context, final View view, int startTime, int timeDuration) {
        // Same as the three-argument startUpAnim but with the caller's duration applied to the
        // whole set and, through it, to both children.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeDuration);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //上移淡入
    public static void startUpAnim2(Context context, final View view, int startTime, int timeDuration) {
        // Rises from 0.7 of its own height below its place; a 100 px tall view starts 70 px low
        // and fades in as it moves up.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeDuration);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    public static void startUpDocAnim(Context context, final View view, int startTime, int timeDuration) {
        // Rises from 0.4 of its own height below, the reverse of startDownDocAnim's travel, so
        // calling them in turn returns the view to where it started.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeDuration);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.4f,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //左出
    public static void startToLeftOutAnim(Context context, final View view, int startTime) {
        // No duration parameter here, so timeDuration below resolves to the static 250 ms; the
        // view slides left by one full width while fading out.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        // The shared AccelerateInterpolator starts slowly and speeds up, and applies to both
        // children because the set was built with sharing enabled.
        animationSet.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        // Durations are set on the children, not the set, so they may differ: slide 250 ms, fade
        // 150 ms; the set runs until its longest child ends.
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //左出
    public static void startLeftOutAnim(Context context, final View view, int startTime, int timeDuration) {
        // Drifts left by only 0.1 of its width; the fade stays at timeAlpha whatever timeDuration
        // is, so with timeDuration 400 the view is invisible after 150 ms while still moving for
        // another 250 ms.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //左出
    public static void startLeftOutAnimFalse(Context context, final View view, int startTime, int timeDuration) {
        // No fill-after is set, so once the set ends the view is drawn again at its layout
        // position at full opacity unless its visibility is changed separately.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // X goes from 0 to minus half the width; a 300 px wide view moves 150 px left,
        // accelerating, while fading out over timeAlpha.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //左移线条动画
    public static void startLeftInLineAnim(Context context, final View view, int startTime, int timeDuration, int lineColor) {
        // Runs two independent animations on one view: a view-animation slide and a property
        // colour tween, each lasting timeDuration.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // X goes from 0 to minus one full width, decelerating, and fill-after keeps the view drawn
        // there afterwards.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        // The translation and the color animator below both wait for startTime.
        view.startAnimation(animationSet);
        //线条动画
        ObjectAnimator oa = (ObjectAnimator) AnimatorInflater.loadAnimator(context, lineColor);
        // ArgbEvaluator blends each ARGB channel separately, so a packed colour int changes
        // smoothly instead of counting through raw integer values.
        oa.setEvaluator(new ArgbEvaluator());
        // The target is bound after inflation, so one resource can drive any view; the animated
        // property name comes from the resource itself.
        oa.setTarget(view);
        oa.setStartDelay(startTime);
        // Delay and duration set here take the place of any values the resource declared, keeping
        // the tween in step with the slide.
        oa.setDuration(timeDuration);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        // A repeat count of 0 means a single forward run, so the REVERSE mode set just above only
        // matters if the count is raised.
        oa.setRepeatCount(0);
        oa.start();
    }

    //右移线条动画
    public static void startRightOutLineAnim(Context context, final View view, int startTime, int timeDuration, int lineColor) {
        // Same pairing of slide and colour tween as startLeftInLineAnim, but with the slide
        // running the other way.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // X goes from minus one width back to 0, so the view enters from its own width to the left
        // and settles at its layout position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        //线条动画
        ObjectAnimator oa = (ObjectAnimator) AnimatorInflater.loadAnimator(context, lineColor);
        oa.setEvaluator(new ArgbEvaluator());
        oa.setTarget(view);
        oa.setStartDelay(startTime);
        oa.setDuration(timeDuration);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.setRepeatCount(0);
        oa.start();
    }

    //原位线条动画
    public static void startLeftListAnim(Context context, final View view, int startTime, int timeDuration, int lineColor) {
        // Every translation offset here is 0, so the set moves nothing, and the visible change
        // comes from the colour tween loaded below.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        //线条动画
        ObjectAnimator oa = (ObjectAnimator) AnimatorInflater.loadAnimator(context, lineColor);
        oa.setEvaluator(new ArgbEvaluator());
        oa.setTarget(view);
        oa.setStartDelay(startTime);
        oa.setDuration(timeDuration);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.setRepeatCount(0);
        oa.start();
    }



    //线条动画
    public static void startLeftListAnimator(Context context, final View view, int startTime, int timeDuration, int lineColor) {
        // Colour tween only, with no view animation started; it needs the same
        // single-objectAnimator resource and starts after startTime ms.
        ObjectAnimator oa = (ObjectAnimator) AnimatorInflater.loadAnimator(context, lineColor);
        oa.setEvaluator(new ArgbEvaluator());
        oa.setTarget(view);
        oa.setStartDelay(startTime);
        oa.setDuration(timeDuration);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.setRepeatCount(0);
        oa.start();
    }

    //右进
    public static void startToLeftInAnim(Context context, final View view, int startTime) {
        // Enters from one full width to the right, decelerating, and fades in over 150 ms while
        // the slide takes the static 250 ms.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //右进
    public static void startLeftInAnim(Context context, final View view, int startTime, int timeDuration) {
        // Same entrance from one width to the right, but the slide length comes from the caller
        // while the fade stays at timeAlpha.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //左进
    public static void startRightInAnim(Context context, final View view, int startTime) {
        // Enters from one full width to the left with a decelerating slide of the static 250 ms
        // and a 150 ms fade-in.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //左进
    public static void startRightInAnim(Context context, final View view, int startTime, int timeDuration) {
        // Enters from only half a width to the left; a 300 px wide view starts 150 px left of its
        // place and fades in over timeAlpha.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }


    //右出
    public static void startRightOutAnim(Context context, final View view, int startTime) {
        // Leaves to the right by one full width, accelerating, and fades out in 150 ms while the
        // slide uses the static 250 ms.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }


    //右出
    public static void startRightOutAnim(Context context, final View view, int startTime, int timeDuration) {
        // Same rightward exit, with the slide length from the caller; the fade stays at timeAlpha,
        // so it can finish well before the slide.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        translateAnimation.setDuration(timeDuration);
        alphaAnimation.setDuration(timeAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }


    //右移
    public static void startCircleRightInAnim(Context context, final View view, int startTime, int timeDuration) {
        // Shifts right by 0.724 of its own width with no fade and no interpolator set, then stays
        // there; a 500 px wide view ends 362 px right.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.724f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //右移
    public static void startCircleRightInAnim2(Context context, final View view, int startTime, int timeDuration) {
        // Slides from one full width to the left back to its layout position, at full opacity the
        // whole time.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //右移
    public static void startListRightInAnim(Context context, final View view, int startTime, int timeDuration) {
        // Uses the same offsets as startCircleRightInAnim, moving 0.724 of the width to the right
        // and holding that spot.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.724f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //左移
    public static void startCircleLeftOutAnim(Context context, final View view, int startTime, int timeDuration) {
        // Inverse of startCircleRightInAnim: starts 0.724 of a width to the right and accelerates
        // back to offset 0, so it continues smoothly from where that method left the view.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.724f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //左移
    public static void startCircleLeftOutAnim2(Context context, final View view, int startTime, int timeDuration) {
        // Slides left by one full width with acceleration and no fade, so the view stays opaque
        // and is drawn fully shifted off its place afterwards.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //3-1
    public static TranslateAnimation start_3_1_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Moves left by 0.7 of its width and returns the inner TranslateAnimation rather than the
        // set; the start offset lives on the set, so the returned object carries no delay of its
        // own.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.7f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        return translateAnimation;
    }

    //1-3
    public static TranslateAnimation start_1_3_Anim(Context context, final View view, int startTime, int timeDuration, boolean isWoman) {
        // isWoman picks the starting offset: true starts at -0.75 of the width, false at -0.66,
        // and both end at 0; a 400 px wide view with false starts 264 px left.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, isWoman ? -0.75f : -0.66f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        return translateAnimation;
    }

    //1-2
    public static void start_1_2_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Each start_X_Y method begins from fixed offsets, not from where a previous call left the
        // view, so chaining looks continuous only when one call's end offset equals the next
        // call's start; this one goes from -0.5 to 0.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //2-1
    public static void start_2_1_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Goes from 0 to -0.5 of the width, the exact reverse of start_1_2_Anim.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //12-1
    public static void start_12_1_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Offsets are identical to start_1_2_Anim: from half a width left back to 0.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //1-12
    public static void start_1_12_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Offsets are identical to start_2_1_Anim: from 0 to half a width left.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //1-14
    public static void start_1_14_Anim(Context context, final View view, int startTime, int timeDuration, boolean isWoman) {
        // Ends at -0.75 of the width when isWoman is true, -0.66 when false, starting from 0; a
        // 300 px view moves 225 px or 198 px left.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, isWoman ? -0.75f : -0.66f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //改变sex
    public static void changeSexAnim(Context context, final View view, int startTime, int timeDuration, boolean isWoman) {
        // Moves between the two flag-dependent offsets: true goes from -0.66 to -0.75, false from
        // -0.75 to -0.66; for a 300 px wide view with true, the drawn position shifts from 198 px
        // to 225 px left.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, isWoman ? -0.66f : -0.75f,
                Animation.RELATIVE_TO_SELF, isWoman ? -0.75f : -0.66f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //14-1
    public static void start_14_1_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Starts at a fixed -0.75 of the width, with no flag, and slides back to 0.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.75f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //12-14
    public static void start_12_14_Anim(Context context, final View view, int startTime, int timeDuration, boolean isWoman) {
        // true runs from -0.5 to -0.75 of the width, false from -0.33 to -0.66, so the end matches
        // what start_1_14_Anim reaches for the same flag.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, isWoman ? -0.5f : -0.33f,
                Animation.RELATIVE_TO_SELF, isWoman ? -0.75f : -0.66f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //14-12
    public static void start_14_12_Anim(Context context, final View view, int startTime, int timeDuration, boolean isWoman) {
        // Exact reverse of start_12_14_Anim for the same flag: -0.75 to -0.5 when true, -0.66 to
        // -0.33 when false.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, isWoman ? -0.75f : -0.66f,
                Animation.RELATIVE_TO_SELF, isWoman ? -0.5f : -0.33f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //12-34
    public static void start_12_34_Anim(Context context, final View view, int startTime, int timeDuration, boolean isWoman) {
        // true runs from -0.5 to -0.25 of the width, false from -0.33 to 0; for a 300 px view with
        // false, it moves about 99 px right into its layout position.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, isWoman ? -0.5f : -0.33f,
                Animation.RELATIVE_TO_SELF, isWoman ? -0.25f : 0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //34-12
    public static void start_34_12_Anim(Context context, final View view, int startTime, int timeDuration, boolean isWoman) {
        // Exact reverse of start_12_34_Anim: true goes -0.25 to -0.5, false goes 0 to -0.33.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, isWoman ? -0.25f : 0f,
                Animation.RELATIVE_TO_SELF, isWoman ? -0.5f : -0.33f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //34-1
    public static void start_34_1_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Starts a quarter width to the left at a fixed -0.25, with no flag, and slides back to 0.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.25f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //1-34
    public static void start_1_34_Anim(Context context, final View view, int startTime, int timeDuration, boolean isWoman) {
        // Goes from 0 to a quarter width left; a 400 px wide view ends drawn 100 px left of its
        // layout position.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.25f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //3-2
    public static void start_3_2_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Goes from 0 to -0.4 of the width; a 250 px wide view ends 100 px left and stays there
        // through fill-after.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.4f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //2-3
    public static void start_2_3_Anim(Context context, final View view, int startTime, int timeDuration) {
        // Exact reverse of start_3_2_Anim: from -0.4 of the width back to 0.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.4f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(timeDuration);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    //透明动画
    public static void startAlphaOutAnim(Context context, final View view, int startTime, int timeDuration) {
        // Fade only; the set duration applies to its single alpha child, and fill-after keeps the
        // view drawn transparent while its visibility and touch area stay unchanged.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeDuration);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    //透明动画
    public static void startAlphaInAnim(Context context, final View view, int startTime, int timeDuration) {
        // Fades from transparent to opaque after startTime ms; the last frame equals the
        // untransformed view, so fill-after leaves no lasting visible effect.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startTime);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(timeDuration);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

}
