/*
 * Stand-in for Rong IMKit's entry point (io.rong.imkit.RongIM), written from the app's calls. No
 * messages are exchanged: starting a chat opens the app's conversation screen through the
 * rong://<package>/conversation/<private|group>?targetId=…&title=… view intent and records the
 * conversation (in memory, newest first) for ConversationListFragment; the info providers are kept
 * and give the title when none is given; joining a chat room reports success.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    private static final RongIM INSTANCE = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;

    private Context context;
    private boolean messageAttachedUserInfo;
    private final List<Conversation> conversations = new ArrayList<>();

    private RongIM() {
    }

    /** Starts the chat stand-in for this process: no conversations, no providers yet. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        INSTANCE.context = app != null ? app : context;
        synchronized (INSTANCE.conversations) {
            INSTANCE.conversations.clear();
        }
        INSTANCE.messageAttachedUserInfo = false;
        userInfoProvider = null;
        groupInfoProvider = null;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * The cache flag is ignored here, so the provider is asked each time a title is missing; in
     * Rong's IMKit a true flag makes it cache the info it returns.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /**
     * The flag is kept but never read; in Rong's IMKit, true makes sent messages carry the current
     * user's UserInfo.
     */
    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    /** Joins the chat room; the callback reports success on the main thread. */
    public void joinChatRoom(String chatroomId, int defMessageCount, final RongIMClient.OperationCallback callback) {
        // No room is joined, and chatroomId and defMessageCount are ignored; success is always
        // posted, while Rong's SDK joins through its server and can call onError.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    /**
     * Records the conversation and opens it with the view intent
     * rong://<package>/conversation/<type>?targetId=…&title=…
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException("context, type and targetId are required");
        }
        if (TextUtils.isEmpty(title)) {
            title = titleOf(type, targetId);
        }
        record(type, targetId, title);
        Uri uri = new Uri.Builder()
                .scheme("rong")
                .authority(context.getPackageName())
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The conversations opened so far, newest first. */
    public List<Conversation> getConversationList() {
        // Holds only the conversations opened since the last init, in memory; Rong reads the list
        // from its local message store.
        synchronized (conversations) {
            return new ArrayList<>(conversations);
        }
    }

    private String titleOf(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.PRIVATE && userInfoProvider != null) {
            UserInfo info = userInfoProvider.getUserInfo(targetId);
            return info == null ? null : info.getName();
        }
        if (type == Conversation.ConversationType.GROUP && groupInfoProvider != null) {
            Group group = groupInfoProvider.getGroupInfo(targetId);
            return group == null ? null : group.getName();
        }
        return null;
    }

    private void record(Conversation.ConversationType type, String targetId, String title) {
        synchronized (conversations) {
            for (int i = 0; i < conversations.size(); i++) {
                Conversation c = conversations.get(i);
                if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
                    conversations.remove(i);
                    if (TextUtils.isEmpty(title)) {
                        title = c.getConversationTitle();
                    }
                    break;
                }
            }
            conversations.add(0, new Conversation(type, targetId, title));
        }
    }
}
