/*
 * Renders the ordinary ImageView drawing into an offscreen bitmap the size of the view. It then
 * paints a circle on the real canvas with a BitmapShader over that bitmap, so only the pixels
 * inside the circle appear. The bitmap, its canvas and the shader are reused from frame to frame
 * and rebuilt only when the view's size changes.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture in a circle (the avatar on the "me" tab). The picture is
 * drawn as ImageView draws it (scale type, padding), then cut to the largest circle that fits
 * inside the padding.
 */
public class RoundImageView2 extends ImageView {

    /**
     * Anti-aliasing smooths the edge of the circle.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public RoundImageView2(Context context) {
        super(context);
    }

    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no picture or no size yet, the view draws normally, and no zero-sized bitmap is
        // created.
        if (getDrawable() == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            // The shader wraps the buffer bitmap itself, so later drawing into bufferCanvas
            // changes what the circle shows without making a new shader.
            paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // The buffer is cleared every frame, so transparent parts of the new picture do not keep
        // pixels from the previous frame.
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(bufferCanvas);

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // Worked example: a 100×80 view with 10 px padding on every side has an 80×60 content
        // area. That gives a radius of 30 and a centre at (50, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
