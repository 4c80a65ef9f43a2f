package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for AndroidX's ViewBinding interface (its artifact is not served here): a binding hands
 * out its root view.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
