/*
 * Base fragment that lazily creates one Progress dialog per fragment and shows it only while the
 * network is reported available; hideProgress dismisses it once created.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Custom.Progress;
import mirobex.india.com.Utils.AppComUtils;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    private Progress progress;

    public void showProgress() {
        if (progress == null) {
            progress = new Progress(getActivity());
        }

        if (AppComUtils.isNetworkAvailable(getActivity()))
            progress.show();
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

}
