/*
 * Lists customer-care contacts parsed from a map-formatted string stored under
 * CUSTOMER_MOBILE_NUMBER_MAP, inflating one tappable row per entry. Tapping a row places a call to
 * that number directly once CALL_PHONE is granted. When the stored string is null or empty, a
 * warning view is shown instead. Creating the view also clears the same two dashboard flags as the
 * support activity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.FragmentSupportBinding;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class SupportFragment extends Fragment {
    FragmentSupportBinding binding;
    /**
     * Incremented once per parsed entry while the rows are built.
     */
    int customerCateCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSupportBinding.inflate(inflater, container, false);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        String mobileNumberAndNameStr = ContextPreferences.getInstance().getString(ContextPreferences.Key.CUSTOMER_MOBILE_NUMBER_MAP);
        if (mobileNumberAndNameStr != null && !mobileNumberAndNameStr.isEmpty()) {
            // Rows are added in HashMap iteration order, which need not match the order in the
            // stored string.
            Map<String, String> mobileNumbersMap = SupportFragment.convertPlainStringToMap(mobileNumberAndNameStr);
            mobileNumbersMap.forEach((mobileNumber, name) -> {
                System.out.println("Mobile Number: " + mobileNumber + ", Name: " + name);
                customerCateCount++;
                // Inflating with a null parent means the row's root layout attributes from XML are
                // not applied. Adding at the current child count appends each row after the ones
                // before it.
                @SuppressLint("InflateParams") View customerCareInflateView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customer_care_layout, null);
                binding.mobileNumbersLayout.addView(customerCareInflateView, binding.mobileNumbersLayout.getChildCount());
                LinearLayout customerCare = customerCareInflateView.findViewById(R.id.llCustomerCare);
                TextView customerCareLabel = customerCareInflateView.findViewById(R.id.tvCustomerCareLabel);
                customerCareLabel.setText(name);
                // Each row's listener captures its own entry's number.
                customerCare.setOnClickListener(view -> {
                    callPhoneNumber(mobileNumber);
                });
            });
        } else {
            binding.customerCareWarn.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }

    /**
     * Parses the text form of Map.toString(): the first and last characters are stripped, the rest
     * is split on ", ", and each part is split on its first "=". For example, "{111=Desk,
     * 222=Office}" yields 111→Desk and 222→Office. Parts without "=" are dropped, a repeated key
     * keeps its last value, and "{}" gives an empty map. A string shorter than two characters
     * makes substring throw.
     */
    public static Map<String, String> convertPlainStringToMap(String mapString) {
        Map<String, String> map = new HashMap<>();
        mapString = mapString.substring(1, mapString.length() - 1);
        String[] keyValuePairs = mapString.split(", ");

        for (String pair : keyValuePairs) {
            // A limit of 2 keeps any further "=" inside the value; a name containing ", " would
            // still be split across two parts.
            String[] entry = pair.split("=", 2);
            if (entry.length == 2) {
                map.put(entry[0].trim(), entry[1].trim());
            }
        }

        return map;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void callPhoneNumber(String phoneNumberOne) {
        try {
            // Without the permission, the request is made with code 101 and the method returns.
            // The call is not repeated after the grant, so the user must tap the row again.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // if permission not granted then ask permission
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 101);
                return;
            }

            // ACTION_CALL starts the call without a dialer confirmation; any failure is only
            // printed.
            Intent emergencyIntent = new Intent(Intent.ACTION_CALL);
            emergencyIntent.setData(Uri.parse("tel:" + phoneNumberOne));
            startActivity(emergencyIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
