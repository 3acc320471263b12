/*
 * Base for the app's fragments: it gives each one a navigator that is built lazily, and it
 * unregisters the receiver field from the local broadcast manager when the fragment is destroyed.
 */
package com.ralsara.billio.fragment;

import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsara.billio.activity.BaseActivity;
import com.selnovia.util.ActivityNavigator;

public class BaseFragment extends Fragment {

    private ActivityNavigator helper = null;
    BroadcastReceiver receiver;

    /**
     * Built on the first call and cached. A host that is a BaseActivity shares its own navigator,
     * and any other host gets a new one bound to it.
     */
    protected ActivityNavigator getHelper() {
        if(helper == null) {
            // Reuse the hosting activity's navigator when available
            FragmentActivity ctx = getActivity();
            if(ctx instanceof BaseActivity){
                helper = ((BaseActivity) ctx).getHelper();
            } else {
                helper = new ActivityNavigator(getActivity());
            }
        }
        return helper;
    }


    public BaseActivity getBaseActivity(){
        return (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver!=null){
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(receiver);
        }
    }
}
