/*
 * A small stand-in for the com.watermark androidwm-light library, which no registry reachable here
 * serves. It holds only the members that the app chains, and draws the texts for real on a copy of
 * the image with android.graphics.
 */
package com.watermark.androidwm_light;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.watermark.androidwm_light.bean.WatermarkText;

import java.util.ArrayList;
import java.util.List;

/**
 * create(context, image).loadWatermarkTexts(texts).getWatermark().getOutputImage() gives a copy of
 * the image with every text drawn on it; the image itself is left unchanged.
 */
public class WatermarkBuilder {

    private final Context context;
    private final Bitmap backgroundImg;
    private final List<WatermarkText> watermarkTexts = new ArrayList<>();

    private WatermarkBuilder(Context context, Bitmap backgroundImg) {
        this.context = context;
        this.backgroundImg = backgroundImg;
    }

    /**
     * The context is used only to load a text's font; without one the default font is used.
     */
    public static WatermarkBuilder create(Context context, Bitmap backgroundImg) {
        return new WatermarkBuilder(context, backgroundImg);
    }

    public WatermarkBuilder loadWatermarkTexts(List<WatermarkText> texts) {
        watermarkTexts.addAll(texts);
        return this;
    }

    public Watermark getWatermark() {
        Bitmap outputImage = backgroundImg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(outputImage);
        for (WatermarkText watermarkText : watermarkTexts) {
            drawText(canvas, watermarkText);
        }
        return new Watermark(outputImage);
    }

    /**
     * One line of text on its background box, moved where needed so the box stays inside the image.
     */
    private void drawText(Canvas canvas, WatermarkText watermarkText) {
        int width = canvas.getWidth(), height = canvas.getHeight();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(watermarkText.getTextColor());
        textPaint.setAlpha(Math.max(0, Math.min(255, watermarkText.getTextAlpha())));
        textPaint.setTextSize((float) (watermarkText.getTextSize() * width / 100));
        if (context != null && watermarkText.getTextFont() != 0) {
            try {
                textPaint.setTypeface(ResourcesCompat.getFont(context, watermarkText.getTextFont()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float boxWidth = textPaint.measureText(watermarkText.getText());
        float boxHeight = fontMetrics.descent - fontMetrics.ascent;
        float left = place(watermarkText.getPositionX(), width, boxWidth);
        float top = place(watermarkText.getPositionY(), height, boxHeight);
        if (watermarkText.getBackgroundColor() != Color.TRANSPARENT) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(watermarkText.getBackgroundColor());
            canvas.drawRect(left, top, left + boxWidth, top + boxHeight, backgroundPaint);
        }
        canvas.drawText(watermarkText.getText(), left, top - fontMetrics.ascent, textPaint);
    }

    private static float place(double position, int side, float size) {
        float start = (float) (position <= 1 ? position * side : position);
        return Math.max(0, Math.min(start, side - size));
    }

    /**
     * The result of a build.
     */
    public static class Watermark {

        private final Bitmap outputImage;

        Watermark(Bitmap outputImage) {
            this.outputImage = outputImage;
        }

        public Bitmap getOutputImage() {
            return outputImage;
        }
    }
}
