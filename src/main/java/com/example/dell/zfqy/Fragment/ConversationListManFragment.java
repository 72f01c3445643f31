package com.example.dell.zfqy.Fragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 消息页的会话列表，嵌在 TabFragment3 里：列出打开过的会话，点击再次进入
 */
public class ConversationListManFragment extends ConversationListFragment {
}
