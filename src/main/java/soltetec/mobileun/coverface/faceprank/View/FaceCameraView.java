/*
 * Ties the camera's lifetime to the surface. The camera is opened and its preview started when the
 * surface is created, and stopped and released when the surface is destroyed, so it is held only
 * while the view has a surface. Hardware face detection starts only where the camera reports
 * support for it.
 */
package soltetec.mobileun.coverface.faceprank.View;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Preview of the front camera (camera 0 where there is none). Face detection reports to the
 * context, which must be a Camera.FaceDetectionListener.
 */
public class FaceCameraView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Non-null only between a successful open in surfaceCreated and surfaceDestroyed.
     */
    private Camera camera;
    private Context context;

    public FaceCameraView(Context context) {
        super(context);
        this.context = context;
        // Only registers for surface callbacks; no camera is opened until the surface exists.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Takes the first front-facing camera found. If none is found, id stays 0.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A maximum of zero means the hardware cannot detect faces, and the listener is then
            // never set.
            if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
                // If context does not implement the listener, the cast throws and the catch below
                // takes it, with the preview already running.
                camera.setFaceDetectionListener((Camera.FaceDetectionListener) context);
                camera.startFaceDetection();
            }
        } catch (Exception e) {
            // Failures, such as a camera held by another app, are only logged. camera may then
            // still be null, which surfaceDestroyed checks for.
            Log.e("FaceCameraView", "camera: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Releasing frees the camera for other apps, and clearing the field stops a second
            // release.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
