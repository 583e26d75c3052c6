package com.drarovo.cyberengine.utilities

import android.graphics.Bitmap
import android.graphics.Color
import com.drarovo.cyberengine.application.AppController
import com.watermark.androidwm_light.WatermarkBuilder
import com.watermark.androidwm_light.bean.WatermarkText

class Utils2 {
    companion object {
        /**
         * Returns a copy of the bitmap with the text (the photo's latitude and longitude) stamped
         * white on black along its bottom-left edge, below the time and place line that the
         * callers put at the top.
         */
        fun getWatermarkBitmap(bitmap: Bitmap, text: String): Bitmap {
            val watermarkText = WatermarkText(text)
                .setPositionX(0.0)
                .setPositionY(1.0)
                .setTextColor(Color.WHITE)
                .setBackgroundColor(Color.BLACK)
                .setTextAlpha(255)
                .setTextSize(4.5)
            return WatermarkBuilder.create(AppController.getInstance(), bitmap)
                .loadWatermarkTexts(listOf(watermarkText))
                .getWatermark()
                .getOutputImage()
        }
    }
}
