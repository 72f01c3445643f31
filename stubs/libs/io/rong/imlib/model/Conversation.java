/*
 * Stand-in for Rong IM's conversation model (io.rong.imlib.model.Conversation): the type, target
 * and title of a conversation opened through RongIM, as the conversation list shows it.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only private and group chats exist here; Rong's ConversationType also has others, such
         * as CHATROOM and SYSTEM.
         */
        PRIVATE("private"),
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The path segment of the conversation uri. */
        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }
}
