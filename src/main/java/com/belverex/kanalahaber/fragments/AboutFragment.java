/*
 * Builds the about screen as a single text view that shows the app name and, on a second line
 * after a label, the installed version name read from the package manager.
 */
package com.belverex.kanalahaber.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belverex.kanalahaber.R;

/**
 * About screen: the app's name and version.
 */
public class AboutFragment extends Fragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.about_fragment, container, false);
        String version = "";
        // If the package lookup fails, the stack trace is printed and the version stays empty, so
        // the screen still shows the name and the label.
        try {
            version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        view.setText(getString(R.string.app_name) + "\nSürüm " + version);
        return view;
    }
}
