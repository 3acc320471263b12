// Stand-in for CameraKit's CameraView: a device without a lens; each capture is a plain frame.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

/**
 * While started, captureImage hands back, on the main thread, a frame of the sensor's size (4:3),
 * filled with one plain colour and compressed at the set JPEG quality. With crop output on, the
 * frame is cut to the view's aspect ratio. Captures while stopped are dropped, as a closed camera
 * gives none. The flash, method, focus and permissions values are kept; a plain frame does not
 * change with them.
 */
public class CameraView extends FrameLayout {

    private static final int SENSOR_WIDTH = 1280;

    private static final int SENSOR_HEIGHT = 960;

    private static final int FRAME_COLOR = Color.LTGRAY;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean started;

    private int method;

    private int focus;

    private int permissions;

    private int flash;

    private boolean cropOutput;

    private int jpegQuality = 100;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
        setBackgroundColor(FRAME_COLOR);
    }

    public void stop() {
        started = false;
        setBackgroundColor(Color.BLACK);
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        if (!started) {
            return;
        }
        int width = SENSOR_WIDTH;
        int height = SENSOR_HEIGHT;
        if (cropOutput && getWidth() > 0 && getHeight() > 0) {
            float viewRatio = (float) getWidth() / getHeight();
            if (viewRatio > (float) width / height) {
                height = Math.round(width / viewRatio);
            } else {
                width = Math.round(height * viewRatio);
            }
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME_COLOR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, jpegQuality, jpeg);
        frame.recycle();
        final CameraKitImage image = new CameraKitImage(jpeg.toByteArray());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(image);
            }
        });
    }
}
