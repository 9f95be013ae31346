/*
 * Observer that receives integer updates and a ChatInputView with a previous edit-text height.
 */
package interfaces;

import views.ChatInputView;

/**
 * 观察者
 */
public interface Watcher {

    /**
     * 如果底部选择栏是展开状态，就关闭它。
     */
    void hideBottom(ChatInputView inputLayout, int lastedittextheight);

    void updateNotity(int ednum);
}
