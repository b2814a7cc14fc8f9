/*
 * Shows either the sender or the receiver instruction card, depending on whether Wi-Fi is on, and
 * opens the send or receive activity when the matching button is tapped. Wi-Fi state reaches
 * updateButtonStates from three places: a direct check when the view is created and on each
 * resume, a broadcast receiver that lives between onResume and onPause, and a Wi-Fi
 * NetworkCallback that lives from onCreateView until onDestroy. The connectivity manager must be
 * fetched in onCreate, before setupNetworkCallback runs.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.FragmentArchiveBinding;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.utils.HotSpotUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class ArchiveFragment extends Fragment implements View.OnClickListener {

    private Intent intent;
    private FragmentArchiveBinding binding;
    private ArchivePropsSharedPreference archivePropsPrefs;
    private AppDatabase appDatabase;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * A single field builds the IntentFilter in onResume and checks incoming actions in the
     * receiver, so the two always match.
     */
    private String ANDROID_WIFI_STATE_CHANGE = "android.net.wifi.STATE_CHANGE";
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored, and the card state comes from a fresh
            // query rather than from the intent's extras.
            if (action != null && action.equals(ANDROID_WIFI_STATE_CHANGE)) {
                updateButtonStates(HotSpotUtils.isWifiEnabled(context));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectivityManager = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentArchiveBinding.inflate(inflater, container, false);
        archivePropsPrefs = ArchivePropsSharedPreference.getInstance();
        appDatabase = AppDatabase.getInstance();
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        binding.rlArchiveDataTutorial.setOnClickListener(this);
        binding.sendData.setOnClickListener(this);
        binding.receiveData.setOnClickListener(this);
        // Sets the cards from the current Wi-Fi state right away, since neither the receiver nor
        // the network callback has delivered anything yet.
        updateButtonStates(HotSpotUtils.isWifiEnabled(getContext()));
        setupNetworkCallback();
        // Toggle the tutorial section with a transition
        binding.btnArchiveDataTutorial.setOnClickListener(view -> {
            // Collapsing first ends any running expand transition on the card so the panel hides
            // at once, while expanding animates the layout change with AutoTransition; the arrow
            // icon flips to match either way.
            if (binding.llArchiveBackupDataTutorial.getRoot().getVisibility() == View.VISIBLE) {
                TransitionManager.endTransitions(binding.cvArchiveDataTutorial);
                binding.llArchiveBackupDataTutorial.getRoot().setVisibility(View.GONE);
                binding.btnArchiveDataTutorial.setImageResource(R.drawable.ic_baseline_expand_more_24);
            } else {
                TransitionManager.beginDelayedTransition(binding.cvArchiveDataTutorial, new AutoTransition());
                binding.llArchiveBackupDataTutorial.getRoot().setVisibility(View.VISIBLE);
                binding.btnArchiveDataTutorial.setImageResource(R.drawable.ic_baseline_expand_less_24);
            }
        });

        return binding.getRoot();

    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ANDROID_WIFI_STATE_CHANGE);
        // Paired with the unregister in onPause; unregistering a receiver that is not registered
        // throws, so the two must stay in matching lifecycle methods.
        getContext().registerReceiver(wifiStateReceiver, filter);
        // Re-read because broadcasts sent while the fragment was paused were not received.
        updateButtonStates(HotSpotUtils.isWifiEnabled(getContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(wifiStateReceiver);
    }

    /**
     * true shows only the sender card and false only the receiver card, so exactly one is visible
     * after each call.
     */
    private void updateButtonStates(boolean isWifiEnabled) {
        if (isWifiEnabled) {
            binding.receiverInstructionsCardView.setVisibility(View.GONE);
            binding.senderInstructionsCardView.setVisibility(View.VISIBLE);
        } else {
            binding.senderInstructionsCardView.setVisibility(View.GONE);
            binding.receiverInstructionsCardView.setVisibility(View.VISIBLE);
        }
    }

    private void setupNetworkCallback() {
        // onCreateView can run again on the same fragment instance, and the old callback would
        // otherwise stay registered alongside the new one.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Connectivity callbacks arrive off the main thread, so the view change is posted
                // to the root view's thread; any available Wi-Fi network shows the sender card.
                binding.getRoot().post(() -> updateButtonStates(true));
            }

            @Override
            public void onLost(Network network) {
                binding.getRoot().post(() -> updateButtonStates(false));
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callback registered in setupNetworkCallback, which outlives the fragment's
        // view.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    @Override
    public void onClick(View v) {
        // Each handled tap starts a new activity for the chosen direction; clicks from any other
        // view match no case and do nothing.
        switch (v.getId()) {
            case R.id.receive_data:
                intent = new Intent(getActivity(), ArchiveDataReceiverActivity.class);
                startActivity(intent);
                break;
            case R.id.send_data:
                intent = new Intent(getActivity(), ArchiveDataSenderActivity.class);
                startActivity(intent);
                break;

        }
    }

}
