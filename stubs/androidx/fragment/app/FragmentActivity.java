// Stand-in for androidx.fragment's FragmentActivity, which is served only as an AAR chain needing
// library resources that an Android Gradle build merges. The screens use nothing beyond Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
