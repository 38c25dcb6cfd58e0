// Stand-in for the BeeFramework library: base fragment of the app's tabs.
package com.BeeFramework.Fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
