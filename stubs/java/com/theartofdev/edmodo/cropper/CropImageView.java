// Stand-in for Android-Image-Cropper's CropImageView: shows a bitmap with a crop window to drag.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The crop window is kept in the bitmap's own pixels and starts as the whole bitmap. Dragging near
 * an edge moves that edge; dragging inside moves the window. getCroppedImage cuts the window out of
 * the bitmap, and rotateImage turns the bitmap itself, resetting the window.
 */
public class CropImageView extends ImageView {

    private static final float MIN_CROP_PX = 20f;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint shadePaint = new Paint();

    private final float touchSlop;

    private Bitmap bitmap;

    private final RectF cropRect = new RectF();

    private boolean dragLeft, dragTop, dragRight, dragBottom, dragMove;

    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's CropImageView is a FrameLayout that holds its own ImageView and crop
        // overlay. Here the view is the ImageView itself, so ImageView methods called on it act on
        // the shown image directly.
        setScaleType(ScaleType.FIT_CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        shadePaint.setColor(Color.argb(128, 0, 0, 0));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            // The window starts as the whole bitmap. By default the library's CropImageView insets
            // it by a tenth of the image on each side.
            cropRect.set(0, 0, bm.getWidth(), bm.getHeight());
        } else {
            cropRect.setEmpty();
        }
        super.setImageBitmap(bm);
    }

    /** The part of the bitmap under the crop window, or null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int width = Math.max(1, Math.min(bitmap.getWidth(), Math.round(cropRect.right)) - left);
        int height = Math.max(1, Math.min(bitmap.getHeight(), Math.round(cropRect.bottom)) - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Turns the bitmap clockwise by the degrees (negative turns it the other way). */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Here a new, turned bitmap replaces the old one, and setImageBitmap resets the window to
        // the whole of it. The library instead keeps the bitmap, tracks the rotation and turns the
        // crop window with the image.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The crop window in view pixels. */
    private RectF windowOnView() {
        RectF onView = new RectF(cropRect);
        getImageMatrix().mapRect(onView);
        onView.offset(getPaddingLeft(), getPaddingTop());
        return onView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF window = windowOnView();
        canvas.drawRect(0, 0, getWidth(), window.top, shadePaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF window = windowOnView();
                boolean withinY = y > window.top - touchSlop && y < window.bottom + touchSlop;
                boolean withinX = x > window.left - touchSlop && x < window.right + touchSlop;
                dragLeft = withinY && Math.abs(x - window.left) <= touchSlop;
                dragRight = withinY && !dragLeft && Math.abs(x - window.right) <= touchSlop;
                dragTop = withinX && Math.abs(y - window.top) <= touchSlop;
                dragBottom = withinX && !dragTop && Math.abs(y - window.bottom) <= touchSlop;
                dragMove = !(dragLeft || dragRight || dragTop || dragBottom) && window.contains(x, y);
                lastX = x;
                lastY = y;
                return dragLeft || dragRight || dragTop || dragBottom || dragMove;
            case MotionEvent.ACTION_MOVE:
                float[] delta = {x - lastX, y - lastY};
                Matrix toBitmap = new Matrix();
                getImageMatrix().invert(toBitmap);
                toBitmap.mapVectors(delta);
                lastX = x;
                lastY = y;
                moveWindow(delta[0], delta[1]);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Moves the dragged edges, or the whole window, by dx, dy bitmap pixels, kept on the bitmap. */
    private void moveWindow(float dx, float dy) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (dragMove) {
            dx = Math.max(-cropRect.left, Math.min(width - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(height - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        if (dragLeft) {
            cropRect.left = Math.max(0, Math.min(cropRect.right - MIN_CROP_PX, cropRect.left + dx));
        }
        if (dragRight) {
            cropRect.right = Math.min(width, Math.max(cropRect.left + MIN_CROP_PX, cropRect.right + dx));
        }
        if (dragTop) {
            cropRect.top = Math.max(0, Math.min(cropRect.bottom - MIN_CROP_PX, cropRect.top + dy));
        }
        if (dragBottom) {
            cropRect.bottom = Math.min(height, Math.max(cropRect.top + MIN_CROP_PX, cropRect.bottom + dy));
        }
    }
}
