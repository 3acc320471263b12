// Stand-in for CameraKit's CameraKitEventCallback: told once with the event it waits for.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {

    void callback(T event);
}
