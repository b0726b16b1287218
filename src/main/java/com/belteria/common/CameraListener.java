package com.belteria.common;

/**
 * 摄像头拍照监听器: handed to Tool.enterCamera and kept in Tool.cameraLister; the host activity
 * hands it the compressed photo when the camera or the gallery returns one.
 */
public interface CameraListener {
	/** 拍照或选图完成, imgData 为压缩后的JPEG数据 */
	void cameraCallBack(byte[] imgData);
}
