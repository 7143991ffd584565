/*
 * Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action): the helper for standard
 * actions. Like GDTAction, it only writes the call to the log (tag GDTAction).
 */
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    public static void onQuestFinish(String questType, String questId, String questName, int questNum, String description, boolean success) {
        Log.i(GDTAction.TAG, "onQuestFinish " + questType + " " + questId + " " + questName + " " + questNum + " " + success);
    }
}
