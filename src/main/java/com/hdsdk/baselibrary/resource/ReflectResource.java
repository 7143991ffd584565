package com.hdsdk.baselibrary.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds the app's resources by name, for SDK code that has no R of the app.
 */
public class ReflectResource {

    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    public static ReflectResource getInstance(Context context) {
        return new ReflectResource(context);
    }

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The view with the id of that name inside parent, or null. */
    public View getWidgetView(View parent, String idName) {
        int id = id(idName, "id");
        return parent == null || id == 0 ? null : parent.findViewById(id);
    }

    public View getLayoutView(String layoutName) {
        return LayoutInflater.from(context).inflate(id(layoutName, "layout"), null);
    }
}
