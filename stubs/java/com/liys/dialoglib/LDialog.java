/*
 * Shows one inflated layout as an untitled dialog, forwarding clicks on the listed view ids to one
 * listener.
 */
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the LDialog library (not served by any registry): a Dialog showing one layout, with
 * click listeners on the given view ids.
 */
public class LDialog extends Dialog {
    private final View root;

    private LDialog(Context context, int layout) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(context).inflate(layout, null);
        setContentView(root);
    }

    public static LDialog newInstance(Context context, int layout) {
        return new LDialog(context, layout);
    }

    public LDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public LDialog setOnClickListener(DialogOnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            root.findViewById(viewId).setOnClickListener(v -> listener.onClick(v, this));
        }
        return this;
    }

    public <T extends View> T getView(int viewId) {
        return root.findViewById(viewId);
    }

    public interface DialogOnClickListener {
        void onClick(View v, LDialog lDialog);
    }
}
