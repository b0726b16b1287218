/*
 * Stand-in for the YouMi voice-chat SDK (the SDK is not served): it records nothing. It keeps the
 * logged-in id and the start time of a "recording"; stopping reports a clip of the elapsed seconds
 * through YouMiSDKInterface.onResult to the game's listener (UIAction), the way the SDK reports an
 * uploaded clip. The clip address is a placeholder under the reserved .invalid domain, so the
 * receivers show it as a voice entry that plays nothing. Cancelling reports nothing.
 */
package com.belteria.common;

import com.hz.sdkInterface.YouMiSDKInterface;
import com.hz.ui.UIAction;

public class YouMiManager {
	/** 占位语音地址前缀 */
	private static final String CLIP_URL = "http://voice.invalid/youmi/";

	private static String userId = "";
	private static boolean isRecording = false;
	private static long recordStartTime = 0;
	private static int clipCounter = 0;

	/** 登录语音服务(只记录用户id) */
	public static void YouMiLogin(String id) {
		userId = (id == null) ? "" : id;
	}

	/** 开始录音 */
	public static void YouMiStartAudioSpeech() {
		isRecording = true;
		recordStartTime = System.currentTimeMillis();
	}

	/** 停止录音并上报 */
	public static void YouMiStopAudioSpeech() {
		if (!isRecording) {
			return;
		}
		isRecording = false;
		// 时长按秒向上取整, 至少1秒
		long ms = System.currentTimeMillis() - recordStartTime;
		int time = (int) ((ms + 999) / 1000);
		if (time < 1) {
			time = 1;
		}
		clipCounter++;
		String id = userId + "_" + clipCounter;
		YouMiSDKInterface listener = UIAction.getUIActionInstance();
		if (listener != null) {
			listener.onResult(CLIP_URL + id, time, id);
		}
	}

	/** 取消录音, 不上报 */
	public static void YouMicancleAudioMessage() {
		isRecording = false;
		recordStartTime = 0;
	}
}
