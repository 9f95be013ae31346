// Stand-in for the Hyphenate (EaseMob) chat SDK's EMGroupManager.
package com.hyphenate.chat;

public class EMGroupManager {
	/** 本地替身服务没有群组，也没有要从库里载入的内容 */
	public void loadAllGroups() {
	}
}
