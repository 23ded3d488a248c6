// Stand-in for androidx.fragment's Fragment: an android.app.Fragment.
package androidx.fragment.app;

/**
 * Extends the platform Fragment; AndroidX's Fragment does not.
 */
public class Fragment extends android.app.Fragment {
}
