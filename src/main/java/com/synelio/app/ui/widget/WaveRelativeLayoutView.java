/*
 * Animates two wave-shaped fills in onDraw, beneath the layout's child views. Each frame rebuilds
 * both paths from the current size and shifts each sideways by a phase taken from the time since a
 * shared start. It then draws the foreground over the background and requests the next frame.
 */
package com.synelio.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * 带有波纹效果的RelativeLayout 可以用来做特效的一些效果
 */
public class WaveRelativeLayoutView extends RelativeLayout {
	private Path mForegroundWavePath, mBackgroundWavePath;
	private Paint mForegroundPaint, mBackgroundPaint;

	/**
	 * Static, so it is read once when the class loads and every instance animates in the same
	 * phase.
	 */
	private static long startTime = AnimationUtils
			.currentAnimationTimeMillis();

	/**
	 * Milliseconds for each wave to travel one view width; the shape repeats every width, so the
	 * loop has no jump.
	 */
	private final static float FOREGROUND_PERIODIC_TIME = 5000f;
	private final static float BACKGROUND_PERIODIC_TIME = 3000f;

	public WaveRelativeLayoutView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		mForegroundWavePath = new Path();
		mBackgroundWavePath = new Path();
		// 设置画笔

		mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		init();
	}

	public WaveRelativeLayoutView(Context context) {
		super(context);
		mForegroundWavePath = new Path();
		mBackgroundWavePath = new Path();
		// 设置画笔

		mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		init();
	}
	
	private void init(){
		mForegroundPaint.setColor(Color.parseColor("#4Dffffff"));
		mForegroundPaint
				.setStyle(Paint.Style.FILL_AND_STROKE);
		mBackgroundPaint.setColor(Color.parseColor("#4Dffffff"));
		mBackgroundPaint
				.setStyle(Paint.Style.FILL_AND_STROKE);
		// A ViewGroup with no background skips onDraw, so a transparent background is set to let
		// the waves draw.
		if(getBackground()==null)
			setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float pasedTime = AnimationUtils.currentAnimationTimeMillis()
				- startTime;
		mForegroundWavePath.reset();
		int startY = 0;// 波纹起始点纵坐标
		float waveLen = getWidth() / 4.0f;
		float foregroundWaveHeight = 100;
		float backgroundWaveHeight = 100;

		// Four half-waves from -w end at -w/2, 0, w/2 and w, making two periods one width long.
		// With width 400, waveLen is 100.
		mForegroundWavePath.moveTo(-getWidth(), startY);

		// 第一个控制点往下, 第二个控制点往上

		// 第三个控制点往下 第四个控制点往上
		mForegroundWavePath.quadTo(-waveLen * 3, foregroundWaveHeight,
				-waveLen * 2, startY);
		mForegroundWavePath.quadTo(-waveLen * 1, -foregroundWaveHeight, 0,
				startY);

		mForegroundWavePath.quadTo(waveLen, foregroundWaveHeight, waveLen * 2,
				startY);
		mForegroundWavePath.quadTo(waveLen * 3, -foregroundWaveHeight,
				waveLen * 4, startY);
		// 闭合
		mForegroundWavePath.lineTo(getWidth(), getHeight());
		mForegroundWavePath.lineTo(-getWidth(), getHeight());
		mForegroundWavePath.close();

		float currTimeForeground = pasedTime % FOREGROUND_PERIODIC_TIME;
		// The shift falls from one width to 0 over each period, moving the foreground left; at
		// width 400 it is 300 px after 1250 ms. The path spans two widths, so any such shift still
		// covers the view.
		mForegroundWavePath.offset(getWidth() * (FOREGROUND_PERIODIC_TIME - currTimeForeground)
				/ FOREGROUND_PERIODIC_TIME,
				getHeight() / 2 + 10);


		mBackgroundWavePath.reset();

		mBackgroundWavePath.moveTo(-getWidth(), startY);

		// 第一个控制点往下, 第二个控制点往上

		// 第三个控制点往下 第四个控制点往上
		mBackgroundWavePath.quadTo(-waveLen * 3, backgroundWaveHeight,
				-waveLen * 2, startY);
		mBackgroundWavePath.quadTo(-waveLen * 1, -backgroundWaveHeight, 0,
				startY);

		mBackgroundWavePath.quadTo(waveLen, backgroundWaveHeight, waveLen * 2,
				startY);
		mBackgroundWavePath.quadTo(waveLen * 3, -backgroundWaveHeight,
				waveLen * 4, startY);
		// 闭合
		mBackgroundWavePath.lineTo(getWidth(), getHeight());
		mBackgroundWavePath.lineTo(-getWidth(), getHeight());
		mBackgroundWavePath.close();
		float currTimeBackground = pasedTime % BACKGROUND_PERIODIC_TIME;

		// The shift grows from 0 to one width, moving the background right, 20 px higher than the
		// foreground.
		mBackgroundWavePath
				.offset(getWidth() * currTimeBackground
						/ BACKGROUND_PERIODIC_TIME,
						getHeight() / 2 - 10);
		canvas.drawPath(mBackgroundWavePath, mBackgroundPaint);
		canvas.drawPath(mForegroundWavePath, mForegroundPaint);
		// Requests another draw at once, so the animation keeps running while the view is drawn.
		this.invalidate();
	}
}
