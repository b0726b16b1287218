package com.belteria.common;

/**
 * 摄像头拍照监听器: handed to Tool.enterCamera and kept in Tool.cameraLister until the photo
 * comes back to the host activity.
 */
public interface CameraListener {
}
