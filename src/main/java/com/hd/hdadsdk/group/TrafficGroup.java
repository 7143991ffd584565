package com.hd.hdadsdk.group;

/**
 * Traffic groups of the SDK's own.
 */
public interface TrafficGroup {

    /** Groups that a channel name starts with. */
    enum CustomGroup {
        TEST("test");

        public final String groupName;

        CustomGroup(String groupName) {
            this.groupName = groupName;
        }
    }
}
