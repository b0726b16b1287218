/*
 * Makes sure the animation cache folder is known, asking for it only while strAniFilePath is null,
 * then loads sprites from files.
 */
package com.hz.core;

import com.hz.main.FragmentData;

/**
 * 精灵动画资源的文件缓存：目录由登录时 com.belteria.common.Tool.doCheckHasFold 给出。
 */
public class AniResourceSave {
	/** 动画缓存目录(以'/'结尾)，未设置时不读写文件 */
	public static String strAniFilePath;

	/** 进入世界时：确保缓存目录存在，并从文件读取当前需要的精灵，剩下的以后向服务器请求 */
	public static void doGetNewAniResource() {
		if (strAniFilePath == null) {
			strAniFilePath = com.belteria.common.Tool.doCheckHasFold(false);
		}
		FragmentData.loadFromFiles();
	}
}
