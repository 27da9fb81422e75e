package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging: no server is reached; it keeps the topics subscribed.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Subscribes to a topic. */
    public void subscribeToTopic(String topic) {
        // Only recorded in this process, and no messaging server is told.
        topics.add(topic);
    }

    public boolean isSubscribed(String topic) {
        return topics.contains(topic);
    }
}
