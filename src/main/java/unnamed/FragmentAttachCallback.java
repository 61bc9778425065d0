/*
 * Callback that receives the FragmentActivity something was attached to.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public interface FragmentAttachCallback
{
    void attach(FragmentActivity attachedActivity);
}
