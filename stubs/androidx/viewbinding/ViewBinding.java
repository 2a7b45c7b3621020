// Stand-in for androidx.viewbinding's ViewBinding (not served), which PowerSpinner's bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
