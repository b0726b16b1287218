/*
 * Callback that the voice-chat SDK calls with a finished recording's address, its length in
 * seconds and its id.
 */
package com.hz.sdkInterface;

/**
 * 语音聊天SDK的回调: 录音上传完成后给出语音地址, 时长(秒)和语音id
 */
public interface YouMiSDKInterface {
	public void onResult(String url, int time, String id);
}
